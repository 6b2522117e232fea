/*
 * Fixed set of file categories, each tied to an integer code from 1 (audio) to 5 (fullscan) that
 * getCode returns.
 */
package com.android.systemoptimizer.core;

/**
 * An enumeration of the special file categories the applications
 * distinguishes.
 */
public enum FileCategory
{
    audio(1),
    video(2),
    pictures(3),
    documents(4),
    fullscan(5);
    
    private final int code;
    
    FileCategory(int mCode)
    {
        this.code = mCode;
    }
    
    public int getCode()
    {
        return this.code;
    }
}
