/*
 * Lists speech roles. Of the three constructor arguments only the role code is kept; getValue
 * returns it, and VoiceService sets it as the TtsParam role.
 */
package com.meizu.flyme.calculator.voice;

public enum VoiceRole {
    DEFAULT("9", "0", "默认"),
    XIAOYAN_OFFLINE("3", "I_1", "小燕(离线女声)"),
    XIAOYAN("xiaoyan", "I_2", "小燕(女声)"),
    XUJIU("aisjiuxu", "I_3", "许久(男声)"),
    XIAOMEI("xiaomei", "I_4", "小梅(粤语)");

    private String value;

    VoiceRole(String rawValue, String value, String name) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
