package com.torravio.security;

import com.torravio.dto.management.Detail;
import com.torravio.processor.bijection.DetailFiller;

/**
 * This is the base class for command implementations that work on their own
 * fields, filled from and written back to the Detail.
 *
 */
public abstract class SecurityCommandNG extends SecurityCommand {

    /* (non-Javadoc)
     * @see com.torravio.security.SecurityCommand#execute(com.torravio.dto.management.Detail)
     */
    @Override
    public Detail execute(Detail detail) throws Exception {
        // The command's own fields are filled from the detail before execute runs, and they are
        // written back afterward.
        DetailFiller.fromDetail(detail, this);
        
        execute();
        
        return DetailFiller.toDetail(detail, this);
    }

    /**
     * Method <code>execute</code>.
     *
     * @throws Exception
     */
    public abstract void execute() throws Exception;
}
