package com.zentara.takeme;

/* Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /**
     * Full name of the app's own C2D_MESSAGE permission, as the manifest declares it.
     */
    public static final String C2D_MESSAGE="com.zentara.takeme.permission.C2D_MESSAGE";
  }
}
