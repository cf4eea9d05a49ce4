package com.ixdevel.haberturk.tools;

/**
 * Adds no members; every call resolves to com.torlarix.tools.ShareTool.
 */
public class ShareTool extends com.torlarix.tools.ShareTool {
}
