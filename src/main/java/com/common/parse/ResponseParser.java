package com.common.parse;

/**
 * RequestTask creates one per response; the parsing itself is done in RequestTask.
 */
public class ResponseParser {
}
