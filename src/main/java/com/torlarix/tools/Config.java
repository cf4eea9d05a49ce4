package com.torlarix.tools;

/**
 * Base of the app's constants.
 */
public class Config {
}
