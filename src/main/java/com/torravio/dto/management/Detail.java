package com.torravio.dto.management;

import com.torravio.dto.GeneralRequest;
import com.torravio.dto.GeneralResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request with its session, user, terminal and named fields.
 */
public class Detail extends GeneralRequest implements Cloneable {
    private static final long serialVersionUID = 1L;
    private String sessionid;
    private String user;
    private String terminal;
    /**
     * Insertion order is kept. A name maps to one field, so adding the same name again replaces
     * the earlier field.
     */
    private Map<String, Field> fields = new LinkedHashMap<String, Field>();

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * The field of that name; a missing one is created empty and added.
     */
    public Field findFieldByNameCreate(String name) {
        // Reading a missing name adds it, so lookups also grow the map.
        Field field = fields.get(name);
        if (field == null) {
            field = new Field(name, null);
            addField(field);
        }
        return field;
    }

    public void addField(Field field) {
        fields.put(field.getName(), field);
    }

    /**
     * A copy whose header and fields can change without touching this one.
     */
    public Detail cloneMe() throws CloneNotSupportedException {
        // Only the map is copied: the copy can add or replace fields on its own, but it shares the
        // Field objects and the response.
        Detail copy = (Detail) clone();
        copy.fields = new LinkedHashMap<String, Field>(fields);
        return copy;
    }

    public String toErrorXml() {
        GeneralResponse r = getResponse();
        if (r == null)
            return "<RESPONSE/>";
        return "<RESPONSE CODE=\"" + r.getCode() + "\" MESSAGE=\"" + r.getUserMessage() + "\"/>";
    }
}
