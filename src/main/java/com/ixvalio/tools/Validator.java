package com.ixvalio.tools;

public class Validator {
    // Set once the quit broadcast has been handled.
    public static boolean isQuit;
}
