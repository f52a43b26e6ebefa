// Stand-in for the face SDK's request model ValidateContent, which no registry serves.
package com.dtf.face.network.model;

public class ValidateContent {
    public String content;

    public String contentSig;

    public String behavLog;

    public String behavLogSig;

    public String bisToken;
}
