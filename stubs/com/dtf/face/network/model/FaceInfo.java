// Stand-in for the face SDK's request model FaceInfo, which no registry serves.
package com.dtf.face.network.model;

import android.graphics.Rect;

public class FaceInfo {
    public float confidence;

    public Rect rect;

    public String feaVersion;
}
