/*
 * Keeps one saved score as an int in an MIDP record store opened, or created, by name. saveScore
 * deletes every record and adds one holding the int from DataOutputStream. readScore walks all
 * records and keeps the int read last, returning 0 when the store is missing or empty. Exceptions
 * are swallowed, so if opening fails, store stays null and each method returns at once.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class ScoreStore {
	
	private RecordStore store;
	
	public ScoreStore( String storeName ) {
		try
		{
			store = RecordStore.openRecordStore( storeName, true );
		}
		catch (Exception e) {}
	}
	
	public int readScore() {
		int score = 0;
		if (store == null) return 0; // the store did not open
		try {
			if (store.getNumRecords() == 0) return 0;
		}
		catch ( RecordStoreNotOpenException e ) {	}
		
		try {
			RecordEnumeration re = store.enumerateRecords( null, null, true );
			while ( re.hasNextElement() ) {
				int id = re.nextRecordId();
				ByteArrayInputStream bais = new ByteArrayInputStream( store.getRecord( id ) );
				DataInputStream dis = new DataInputStream( bais );
				try {
					// A record shorter than four bytes throws EOFException here and leaves score
					// at the earlier value.
					score = dis.readInt();
				} catch (EOFException e) {  }
			}
			re.destroy();
		} catch ( RecordStoreException e ) {
		} catch ( IOException e ) {
		}
		return score;
	}
	
	public void saveScore( int score ) {
		if (store == null) return;
		// Clearing first keeps at most one record, so readScore's last-read choice is that record.
		clearRecords();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream( baos );
		try {
			daos.writeInt( score );
		} catch (IOException e) { }
		byte[] bytes = baos.toByteArray();
		
		try {
			store.addRecord( bytes, 0, bytes.length );
		} catch ( RecordStoreException e ) {
		}
	}
	
	public void close() {
		if (store == null) return;
		try {
			store.closeRecordStore();
		} catch ( RecordStoreException e ) {
		}
	}
	
	public void clearRecords() {
		if (store == null) return;
		try {
			RecordEnumeration re = store.enumerateRecords( null, null, true );
			while ( re.hasNextElement() )
				store.deleteRecord( re.nextRecordId() );
			re.destroy();
		} catch ( RecordStoreException e ) {
		}	
	}
}
