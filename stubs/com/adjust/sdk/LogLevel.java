// Adjust SDK stand-in.
package com.adjust.sdk;

public enum LogLevel { VERBOSE }
