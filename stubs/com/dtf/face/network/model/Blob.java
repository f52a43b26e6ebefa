// Stand-in for the face SDK's request model Blob, which no registry serves.
package com.dtf.face.network.model;

public class Blob {
    public String blobVersion;

    public BlobElem[] blobElem;
}
