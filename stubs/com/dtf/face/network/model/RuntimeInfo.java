// Stand-in for the face SDK's request model RuntimeInfo, which no registry serves.
package com.dtf.face.network.model;

public class RuntimeInfo {
    public String hash;

    public String algVerison;
}
