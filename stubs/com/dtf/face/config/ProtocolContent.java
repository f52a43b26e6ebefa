// Stand-in for the face SDK's verification protocol, which no registry serves.
package com.dtf.face.config;

public class ProtocolContent {
    public AndroidClientConfig androidClientConfig;

    public String token;

    public String sampleMode;

    public String type;
}
