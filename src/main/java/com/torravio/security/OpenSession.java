/*
 * Opens a login session. Unless a password change is flagged, it assigns a fresh random session
 * id. It then either expires all of the user's active sessions or rejects the login when the user
 * is active on another terminal, and stores the local currency. Next it persists a session row
 * keyed by user, default expiry timestamp and session id, and updates the per-user, per-terminal
 * summary of last login and login count. A session counts as active when its fhasta equals the
 * default expiry timestamp.
 */
package com.torravio.security;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.common.properties.PropertiesHandler;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.safe.Tusersesion;
import com.torravio.hb.persistence.safe.TusersesionKey;
import com.torravio.hb.persistence.safe.Tusersesionresumen;
import com.torravio.hb.persistence.safe.TusersesionresumenKey;

import java.security.SecureRandom;
import java.sql.Date;
import java.util.List;

public class OpenSession extends SecurityCommand {
	private static final long serialVersionUID = 1L;
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/**
	 * Lists the distinct terminals of the user's active sessions, excluding the terminal now
	 * logging in.
	 */
	private static final String HQL_TERMINAL = "SELECT distinct t.cterminal " + 
												"FROM   com.torravio.hb.persistence.safe.Tusersesion t " + 
												"WHERE  t.pk.fhasta = :fhasta " + 
												"AND    t.pk.cusuario = :user " +
												"AND t.cterminal NOT IN (:cterminal) ";
	
	/**
	 * Fetches every active session row of the user.
	 */
	private static final String HQL_TERMINAL_SESSION = "FROM   com.torravio.hb.persistence.safe.Tusersesion t " + 
														"WHERE  t.pk.fhasta = :fhasta " + 
														"AND t.pk.cusuario = :user";
	
	/**
	 * Produces 16 random bytes as 32 lowercase hex digits. Masking with 0xff keeps each byte in
	 * 0..255, so it prints as exactly two digits, for example -1 as "ff".
	 */
	private static String newSessionId() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
	
	/**
	 * A failure here is only logged as a warning, so the login goes on without _FITCURRENCY_.
	 */
	private void prepareLocalCurrency(Detail pDetail) {
		try {			
			PropertiesHandler fin = new PropertiesHandler("financial");
			pDetail.findFieldByNameCreate("_FITCURRENCY_").setValue(fin.getStringValue("localCurrency"));
		}
		catch(Exception e) {
			TorravioLogger.getLogger().warn(e, e);
		}		
	}
	/**
	 * Returns early, with no new session id and no database writes, when _PASSWORDCHANGED has any
	 * value. If _CLOSE_ACTIVE_SESSIONS is true, the user's other sessions are expired. Otherwise
	 * validateTerminal may reject the login.
	 */
	@Override
	public Detail execute(Detail detail) throws Exception {
		// Si ya se cambió el password no se abre la sesión de nuevo
    	if(detail.findFieldByNameCreate("_PASSWORDCHANGED").getValue() != null){
    		return detail;    		
    	}
		// Siempre se genera un sessionid aleatorio nuevo, aunque el cliente traiga uno
		detail.setSessionid(newSessionId());
		//Si se desea cerrar las sesiones activas del mismo usuario		
		if(detail.findFieldByNameCreate("_CLOSE_ACTIVE_SESSIONS") != null && detail.findFieldByNameCreate("_CLOSE_ACTIVE_SESSIONS").getBooleanValue())
			closeActiveSessions(detail.getUser());
		else //Valida que el usuario no tenga sesión activa en otra terminal
			validateTerminal(detail.getUser(), detail.getTerminal());
		prepareLocalCurrency(detail);
		TusersesionKey tusersesionKey = new TusersesionKey(
				detail.getUser(),
				ApplicationDates.getDefaultExpiryTimestamp(), detail.getSessionid());
		// The key uses the newly generated id. If a row with it already exists, the method returns
		// without touching the summary.
		Tusersesion tusersesion = (Tusersesion) Helper.getSession().get(Tusersesion.class, tusersesionKey);

		if (tusersesion != null) {
			return detail;
		}
		// Stamped with the database timestamp and the client terminal, with the attempt count
		// reset to 0.
		tusersesion = new Tusersesion(tusersesionKey, ApplicationDates
				.getInstance().getDataBaseTimestamp(), detail.getTerminal());
		/** ELIMINAR INTENTOS */
		tusersesion.setNumerointentos(Integer.valueOf(0));
		Helper.saveOrUpdate(tusersesion);
		TusersesionresumenKey usersesionresumenKey = new TusersesionresumenKey(
				detail.getUser(), detail.getTerminal());
		Tusersesionresumen usersesionresumen = (Tusersesionresumen) Helper.getSession().get(
				Tusersesionresumen.class, usersesionresumenKey);
		// A first login at this terminal starts the count at 1. Otherwise the last-login date is
		// refreshed and the count incremented, for example from 4 to 5.
		if (usersesionresumen == null) {
			usersesionresumen = new Tusersesionresumen(usersesionresumenKey,
					new Date(ApplicationDates.getInstance()
							.getDataBaseTimestamp().getTime()));
			usersesionresumen.setNumeroingresos(Integer.valueOf(1));
		} else {
			usersesionresumen.setFultimoingreso(new Date(
					ApplicationDates.getInstance().getDataBaseTimestamp()
							.getTime()));
			usersesionresumen.setNumeroingresos(Integer.valueOf(usersesionresumen.getNumeroingresos()
					.intValue() + 1));
		}
		Helper.saveOrUpdate(usersesionresumen);
		return detail;
	}
	
	/**
	 * Valida que el usuario no tenga una sesion activa en otra terminal
	 * @param user Usuario del sistema
	 * @param terminal Terminal donde se intenta abrir la sesión
	 * @throws Exception
	 */
	private void validateTerminal(String user, String terminal)
	throws Exception {
		UtilHB util = new UtilHB(HQL_TERMINAL);
		util.setString("user", user);
		util.setString("cterminal", terminal);
		util.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		String cterminal = (String) util.getObject();
		// A null result means no active session on any other terminal, so the login may proceed.
		if(cterminal == null)
			return;
		// The query already excludes the current terminal, so a result that differs from it is
		// reported through SEC006 with the terminal found.
		if(cterminal.compareTo(terminal) != 0)
			throw new TorravioException("SEC006", "EL USUARIO {0} ESTA EN SESION EN LA TERMINAL {1}", new Object [] {user, cterminal});
	}
	
	/**
	 * Cierra las sesiones activas de un usuario
	 * @param user Usuario del sistema
	 * @throws Exception
	 */
	private void closeActiveSessions(String user)
	throws Exception {
		UtilHB util = new UtilHB(HQL_TERMINAL_SESSION);
		util.setString("user", user);
		util.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());
		List<Tusersesion> sessions = util.getList(false);
		// With no active sessions nothing happens. Otherwise each row is expired through
		// Helper.expire.
		if(sessions.isEmpty())
			return;
		for(Tusersesion session : sessions)
			Helper.expire(session);
	}
}
