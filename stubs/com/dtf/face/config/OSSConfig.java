// Stand-in for the face SDK's OSS settings, which no registry serves.
package com.dtf.face.config;

public class OSSConfig {
    public boolean useOSSAsPossible;

    public String BucketName;
}
