/*
 * Maps a user's password row, keyed by user and fhasta, exposing only the stored transactional
 * password for reading.
 */
package com.torravio.hb.persistence.safe;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

/**
 * A user's passwords; the transactional one is stored encrypted.
 */
@Entity
public class Tpassworduser implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TpassworduserKey pk;
    private String passwordtransaccional;

    public String getPasswordtransaccional() {
        return passwordtransaccional;
    }
}
