/*
 * Maps one command configured for a transaction, identified by subsystem, transaction, version,
 * type and command class name together. The other columns give its kind, the event it runs at, who
 * runs it and the parameter it receives, all read-only here.
 */
package com.torravio.hb.persistence.trans;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A command configured for a transaction, run at its event (I, P or F).
 */
@Entity
public class Tcommandmanagement implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    private String subsystem;
    @Id
    private String transaction;
    @Id
    private String version;
    @Id
    private String type;
    /**
     * The command's class name, loaded when the transaction runs; as part of the key, one class
     * appears at most once per transaction.
     */
    @Id
    private String comando;
    private String tipocomando;
    private String evento;
    private String ejecutadopor;
    private String parametro;

    public String getComando() {
        return comando;
    }

    public String getTipocomando() {
        return tipocomando;
    }

    public String getEvento() {
        return evento;
    }

    public String getEjecutadopor() {
        return ejecutadopor;
    }

    public String getParametro() {
        return parametro;
    }

    /**
     * Compares only the five key fields, matching the identifier.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Tcommandmanagement))
            return false;
        Tcommandmanagement t = (Tcommandmanagement) o;
        return Objects.equals(subsystem, t.subsystem) && Objects.equals(transaction, t.transaction)
                && Objects.equals(version, t.version) && Objects.equals(type, t.type)
                && Objects.equals(comando, t.comando);
    }

    public int hashCode() {
        return Objects.hash(subsystem, transaction, version, type, comando);
    }
}
