package org.valtavo.provider.fs.ta;

import org.valtavo.provider.fs.entity.FsEntity;
import org.valtavo.ta.TransactionException;

/**
 * Transaction unit interface
 *
 */
public interface FsTaUnit {

	/**
	 * Prepares the unit for the commit operation.
	 * <br>
	 * prepared successfully when this method returns
	 * without exception.
	 * 
	 * @throws Exception any hidden operation Exception.
	 */
	public abstract void act() throws Exception;
	
	
	/**
	 * This method called when prepare committing.
	 * 
	 * @throws TransactionException
	 */
	public abstract void commit() throws TransactionException;

	
	/**
	 * This method called when prepare or commit failure.
	 * 
	 * @throws TransactionException
	 */
	public abstract void rollback() throws TransactionException;

	
	/**
	 * This method called on last step, it means 
	 * commit and rollback has been finished.
	 */
	public abstract void clean();
	
	
	/**
	 * A string to describe the transaction unit.
	 * 
	 * @return describe string.
	 */
	public abstract String getIdentity();


	/**
	 * 
	 * @return entity ref
	 */
	FsEntity getEntity();
}
