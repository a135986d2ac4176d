package com.torravio.security;

import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;

/**
 * Adds the newest schema update label to the request as _VersionEsquema.
 */
public class QueryModelVersion extends SecurityCommand {

	/**
	 * Serial
	 */
	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see com.torravio.security.SecurityCommand#execute(com.torravio.dto.management.Detail)
	 */
	@Override
	public Detail execute(Detail detail) throws Exception {
		// Toma la actualizacion de esquema con la fecha de entrega mas reciente
		String sql="SELECT ACTUALIZACIONESQUEMA FROM TLOGACTUALIZACIONES ORDER BY FENTREGA DESC";
		Session session=Helper.getSession();
		SQLQuery consulta=session.createSQLQuery(sql).addScalar("ACTUALIZACIONESQUEMA", Hibernate.STRING);
		// Only the first row is read, which is the one with the most recent FENTREGA.
		ScrollableResults resultado=consulta.scroll(ScrollMode.FORWARD_ONLY);
		if(resultado.next()){
			// Removes every occurrence of "torravio"; for example, "torravio2.1" becomes "2.1". A
			// null value throws here.
			String version=((String)resultado.get(0)).replace("torravio", "");
			detail.addField(new Field("_VersionEsquema",version));
		}
		resultado.close();
		return detail;
	}
}
