// Stand-in for the face SDK's behaviour task entry, which no registry serves.
package com.dtf.face.network.model;

public class BisBehavTask {
}
