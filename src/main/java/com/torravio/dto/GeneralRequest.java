/*
 * Carries a request's routing header and, after processing, its response, as a plain serializable
 * bean.
 */
package com.torravio.dto;

import java.io.Serializable;

/**
 * Header of a request: the transaction it asks for and the response it gets.
 */
public class GeneralRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Free text; SecurityExample builds it as the transaction code, a dash and the current
     * milliseconds.
     */
    private String messageid;
    /**
     * Subsystem, transaction, version and type together select the configured commands in
     * ProcessorHelper's query.
     */
    private String subsystem;
    private String transaction;
    private String version;
    private String type;
    /**
     * Stays null until processing sets it; Detail.toErrorXml then prints an empty RESPONSE
     * element.
     */
    private GeneralResponse response;

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getSubsystem() {
        return subsystem;
    }

    public void setSubsystem(String subsystem) {
        this.subsystem = subsystem;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GeneralResponse getResponse() {
        return response;
    }

    public void setResponse(GeneralResponse response) {
        this.response = response;
    }
}
