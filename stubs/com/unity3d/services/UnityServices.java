/*
 * Stand-in for Unity services (com.unity3d.services.UnityServices), which can't be had here: only
 * the errors that its listeners hear.
 */
package com.unity3d.services;

public class UnityServices {
    public enum UnityServicesError { INVALID_ARGUMENT, INIT_SANITY_CHECK_FAIL }
}
