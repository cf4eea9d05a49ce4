package com.torlarix.helper;

/**
 * Time helper held by the base activities and fragments.
 */
public class UtilTime {
}
