// Stand-in for the face SDK's request model BlobElem, which no registry serves.
package com.dtf.face.network.model;

import java.util.List;

public class BlobElem {
    public String subType;

    public int idx;

    public String version;

    public String type;

    public List<FaceInfo> faceInfos;

    public String content;
}
