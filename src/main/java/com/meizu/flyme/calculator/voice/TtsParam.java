/*
 * Holds per-utterance speech settings as plain mutable fields with no checks; VoiceService fills
 * in speed, volume and role and passes the object to VoiceManager along with the text.
 */
package com.meizu.flyme.calculator.voice;

public class TtsParam {
    private int speed;
    private int volume;
    private String role;

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    public int getVolume() {
        return volume;
    }


    /**
     * Prints all three fields, with the role in quotes.
     */
    @Override
    public String toString() {
        return "TTSParam{" +
                "speed=" + speed +
                ", volume=" + volume +
                ", role='" + role + '\'' +
                '}';
    }

    public String getRole() {
        return role;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
