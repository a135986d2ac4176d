/*
 * Checks a transactional password entered as a substitution sequence. The real password is rebuilt
 * from the sequence and compared with the decrypted transactional password stored for the user's
 * active record, which is the row keyed with the default expiry timestamp.
 */
package com.torravio.security;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.crypto.Decrypt;
import com.torravio.hb.persistence.safe.Tpassworduser;
import com.torravio.hb.persistence.safe.TpassworduserKey;

public class TransactionalPasswordUtil {

	public static boolean verifyTransactionalPassword(String user,String sequence)throws Exception{
		String password=getRealPassword(sequence);
		TpassworduserKey key = new TpassworduserKey(user,ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		Tpassworduser puser = (Tpassworduser) Helper.getSession().get(Tpassworduser.class, key);
		Decrypt decrypt = new Decrypt();		
		// The comparison is exact and case-sensitive.
		if (password.compareTo(decrypt.decrypt(puser.getPasswordtransaccional())) != 0) {
			return false;
		}
		else{
			return true;
		}
	}
	// Los primeros 10 caracteres son la tabla; cada digito siguiente es un indice en ella
	public static String getRealPassword(String sequence)throws Exception{
		String password="";
		// For example, with table "9876543210" and digits "012", the password is "987". A sequence
		// under 10 characters throws StringIndexOutOfBoundsException, and a non-digit after the
		// table throws NumberFormatException.
		String table=sequence.substring(0,10);
		String digits=sequence.substring(10);
		for (int i=0;i<digits.length();i++){
			password=password+table.charAt(Integer.parseInt(String.valueOf(digits.charAt(i))));
		}
		return password;
	}
}
