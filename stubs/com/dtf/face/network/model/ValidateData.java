// Stand-in for the face SDK's request model ValidateData, which no registry serves.
package com.dtf.face.network.model;

public class ValidateData {
    public Blob blob;

    public Meta meta;
}
