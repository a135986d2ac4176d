/*
 * Pairs a fixed name with an untyped value that can be replaced.
 */
package com.torravio.dto.management;

import java.io.Serializable;

/**
 * A named value carried by a Detail.
 */
public class Field implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private Object value;

    public Field(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean getBooleanValue() {
        // True only for a non-null value whose text is "true" in any letter case: Boolean.TRUE and
        // "TRUE" give true, "yes" or 1 give false.
        return value != null && Boolean.parseBoolean(value.toString());
    }
}
