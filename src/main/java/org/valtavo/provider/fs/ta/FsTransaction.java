package org.valtavo.provider.fs.ta;

import java.util.Vector;

import org.valtavo.core.logging.LoggerFactory;
import org.valtavo.logging.Logger;
import org.valtavo.ta.Transaction;
import org.valtavo.ta.TransactionException;

/**
 * A local transaction object.
 *
 */
public class FsTransaction implements Transaction {

	private static final Logger logger = LoggerFactory.getLogger(FsTransaction.class);
	
	/**
	 * When set, the transaction refuses to commit.
	 */
	private boolean rollbackOnly = false;
	
	/**
	 * All activated transaction unit 
	 */
	private Vector<FsTaUnit> units = new Vector<FsTaUnit>();
	
	/**
	 * Transaction status,this param describe the transaction 
	 * reached to which step.
	 * 
	 * <li>0:initial</li><li>1:failure</li><li>2:ok(Ready for commit)</li>
	 * <li>3:commited</li><li>4:rolled back</li><li>7:registering unit</li>
	 * <li>8:committing</li><li>9:rolling back</li>
	 */
	public int status = 0;
	
	/**
	 * open a local fs transaction
	 */
	public FsTransaction(){
		if(logger.isDebug())
			logger.debug("Opened transaction: " + this.hashCode() + ", t:" + Thread.currentThread().hashCode());
	}
	
	/**
	 * Acts the unit and registers it in this transaction.
	 * 
	 * @param unit unit to register
	 * @return this transaction
	 * @throws TransactionException if the unit failed to act
	 */
	public FsTransaction registeUnit(FsTaUnit unit) throws TransactionException{

		logger.debug("Registing ta unit({0}).",unit.getIdentity());
		
		// Status is 7 while the unit acts, 1 if act throws, and 2 once the unit is added.
		status = 7;	
		try{
			unit.act();
			// A unit is added only after act succeeds, so a failed unit is never committed or
			// rolled back here.
			units.add(unit);
		}catch (Exception e) {	
			logger.debug(e,"Processing FsTaUnit#act failed! unit is {0}.",unit.getIdentity());
			status = 1;
			throw new TransactionException(e);
		}
		status = 2;
		return this;
	}
	
	public void commit() throws TransactionException,SecurityException,IllegalStateException {

		logger.debug("Commiting transaction {0} ...",this.hashCode());
		
		try{
			if(isRollbackOnly())
				throw new IllegalStateException("The transaction is rollback only.");
			
			// Commit is allowed only from status 2, meaning the last registration succeeded.
			if (status != 2)
				throw new IllegalStateException();
			
			status=8;
			// Units commit in registration order. On the first failure status becomes 1 so
			// rollback accepts it, and every registered unit is rolled back, including ones
			// already committed.
			for (FsTaUnit unit : units) {
				try{
					unit.commit();
				}catch (Exception e){
					logger.error(e, "Commiting transaction({0}) failed!", unit.getIdentity());
					status = 1;
					rollback();
					throw new TransactionException(e);
				}
				status = 3;
			}
		}finally{
			// Units are cleaned and dropped whether commit succeeds or fails.
			cleanAll();
		}
	}

	
	public void rollback() throws TransactionException {
		
		logger.debug("Rolling back transaction {0}, status is {1} ...",this.hashCode(),this.status);
		
		try{
			// Rollback is allowed only from status 2 or 1.
			if (status != 2 && status != 1)
				throw new IllegalStateException();
			
			status=9;
			// Every unit is tried even after one fails. Only the last failure is rethrown.
			Exception exp = null;
			for (FsTaUnit item : units) {
				try{
					item.rollback();
				}catch(Exception e){
					logger.error(e, "Rolling back transaction({0}) failed!", item.getIdentity());
					exp = e;
				}
			}
			status = 4;
			if(null != exp)
				throw new TransactionException(exp);
		}finally{
			// Runs even when rollback throws, so units are always cleaned and the list emptied.
			cleanAll();
		}
	}
	
	private void cleanAll() {
		for (FsTaUnit unit : units) {
			try{
				unit.clean();
			}catch(Exception e){
				logger.error(e, "Clean Transaction unit failed!");
			}
		}
		units.clear();
	}

	public int getStatus() throws TransactionException {
		
		return status;
	}

	public void setRollbackOnly() throws TransactionException {
		this.rollbackOnly = true;
	}


	public boolean isRollbackOnly(){
		
		return this.rollbackOnly;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// A transaction left in failure state is rolled back when collected. Errors are ignored.
		if(status == 1)
			try{
				rollback();
			}catch(Exception e){}
		super.finalize();
	}
}
