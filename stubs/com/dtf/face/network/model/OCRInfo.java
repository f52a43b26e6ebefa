// Stand-in for the face SDK's request model OCRInfo, which no registry serves.
package com.dtf.face.network.model;

public class OCRInfo {
    public String name;

    public String num;
}
