package com.ixdevel.haberturk.modules;

/**
 * The version update answer; nothing reads its fields yet.
 */
public class SurumUpdate {
}
