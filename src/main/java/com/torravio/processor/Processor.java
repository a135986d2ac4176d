/*
 * Contract for anything that processes a request and returns one.
 */
package com.torravio.processor;

import com.torravio.dto.GeneralRequest;

public interface Processor {
    GeneralRequest process(GeneralRequest pGeneralRequest) throws Exception;
}
