package com.w3i.common;

/**
 * PENDING means a new batch may start; RUNNING means one is in the background.
 */
public enum BaseAsyncTask$STATUS {

    PENDING, 
    RUNNING

}
