// Stand-in for the face SDK's client settings, which no registry serves.
package com.dtf.face.config;

public class AndroidClientConfig {
    public String token;

    public Navi navi;

    public Navi getNavi() {
        return this.navi;
    }

    public static class Navi {
        public boolean needRareCharUi;

        public boolean isNeedRareCharUi() {
            return this.needRareCharUi;
        }
    }
}
