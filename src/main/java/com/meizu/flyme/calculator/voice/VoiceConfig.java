/*
 * Carries the options that VoiceManager.bindService turns into intent extras when it binds to the
 * voice assistant service. A config comes either from the public constructor, which sets the
 * defaults, or from the nested builder, whose build starts from a default config and overwrites it
 * with the builder's own fields. VoiceConfig has only getters, so a config is fixed once built.
 */
package com.meizu.flyme.calculator.voice;

public class VoiceConfig {
    private boolean needAudio;
    private boolean needCountdown;
    private String hintText;
    private boolean needWindowBackground;
    private int background;
    private boolean needWarningTone;
    private int engine;
    private boolean needOffline;

    private String packageName;

    public static VoiceConfigBuilder newBuilder() {
        return new VoiceConfigBuilder();
    }


    /**
     * Defaults are an empty package name and hint, with the warning tone on; the other flags start
     * false, and background and engine start at 0.
     */
    public VoiceConfig() {
        packageName = "";
        hintText = "";
        needWarningTone = true;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isNeedAudio() {
        return needAudio;
    }

    public boolean isNeedCountdown() {
        return needCountdown;
    }

    public boolean isNeedOffline() {
        return needOffline;
    }

    public boolean isNeedWarningTone() {
        return needWarningTone;
    }

    public String getHintText() {
        return hintText;
    }

    public boolean isNeedWindowBackground() {
        return needWindowBackground;
    }

    public int getBackground() {
        return background;
    }

    public int getEngine() {
        return engine;
    }

    public static class VoiceConfigBuilder {
        private String packageName;
        private boolean needAudio;
        private String hintText;
        private boolean needWindowBackground;
        private int background;
        /**
         * Starts true to match the constructor default, so a builder that never touches it still
         * yields a config with the warning tone on.
         */
        private boolean needWarningTone = true;
        private int engine;
        private boolean needOffline;

        public VoiceConfigBuilder setNeedAudio(boolean needAudio) {
            this.needAudio = needAudio;
            return this;
        }


        public VoiceConfigBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public VoiceConfigBuilder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public VoiceConfigBuilder setNeedWindowBackground(boolean needWindowBackground) {
            this.needWindowBackground = needWindowBackground;
            return this;
        }


        public VoiceConfigBuilder setBackground(int background) {
            this.background = background;
            return this;
        }

        /**
         * Each copied field overwrites the constructor default, so a string never set on the
         * builder arrives as null rather than empty. bindService treats a null package name like
         * an empty one and uses the app's own package instead.
         */
        public VoiceConfig build() {
            VoiceConfig voiceConfig = new VoiceConfig();
            voiceConfig.packageName = packageName;
            voiceConfig.needAudio = needAudio;
            voiceConfig.hintText = hintText;
            voiceConfig.background = background;
            voiceConfig.needWindowBackground = needWindowBackground;
            voiceConfig.needWarningTone = needWarningTone;
            voiceConfig.engine = engine;
            voiceConfig.needOffline = needOffline;
            return voiceConfig;
        }
    }
}
