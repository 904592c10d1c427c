package org.valtavo.provider.fs.entity.ta;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.valtavo.core.intent.Step;
import org.valtavo.core.intent.Tracer;
import org.valtavo.core.logging.LoggerFactory;
import org.valtavo.exception.AnalyzeBehaviourException;
import org.valtavo.logging.Logger;
import org.valtavo.provider.fs.entity.FsEntity;
import org.valtavo.provider.fs.entity.FsFields;
import org.valtavo.provider.fs.entity.FsIntent;
import org.valtavo.provider.fs.ta.FsTaUnit;
import org.valtavo.provider.fs.util.FileUtil;
import org.valtavo.ta.TransactionException;

/**
 * Don't invoke method commit and rollback arbitrarily,
 * otherwise data integrity and consistency cannot be guaranteed.
 *
 */
public class FsUpdateUnit extends AbstractFsUnit implements FsTaUnit {

	private static final Logger logger = LoggerFactory.getLogger(FsUpdateUnit.class); 
	
	private FsEntity entity;
	
	private FsIntent intent;
	
	private File file;
	
	private File temp;
	
	private File temp_bk;
	
	/**
	 * Mark points for transaction commiting, describes the transaction reached
	 * to which step. if rollback is need, also need act appropriate action though
	 * the point-mark.
	 * [
	 *   0:Temp create successfully. 1,
	 *   1:Backup create successfully. 1,
	 *   2:Write begun. 1, 
	 *   3:Temp removed successfully. 1,
	 * ]
	 */
	protected int[] points = new int[]{0,0,0,0};
	
	/**
	 * This param determines the finale permission of the file.
	 * 
	 * [ 
	 * 	0:read   0 don't change Attribute, 1 setReadable(false, false)
	 *  1:write  0 don't change Attribute, 1 setWritable(true, false)
	 *  2:execute 0 don't change Attribute, 1 owner only, 2 all
	 *  3:readonly 0 don't change Attribute, 1 setReadOnly
	 * ]
	 * */
	protected int[] permissions = new int[]{0,0,0,0};
	
	private int effected = 0;
	
	private long mark_last_updated = 0;
	
	public FsUpdateUnit(FsEntity entity, FsIntent intent, Serializable... keys) {
		
		this.entity = entity;
		
		this.intent = intent;
		
		if(keys==null) return;
		
		// Keys are joined with "-", so keys ("a", 7) name the file "a-7".
		StringBuilder fileName = new StringBuilder();
		fileName.append(keys[0]);
		for (int i=1; i < keys.length; i++) {
			fileName.append("-").append(keys[i]);
		}
		String name = fileName.toString();
		// The name must be one path component, neither "." nor "..", so the target stays directly
		// inside the entity directory.
		if (!name.equals(new File(name).getName()) || ".".equals(name) || "..".equals(name))
			throw new IllegalArgumentException("Invalid file name: " + name);
		this.file = new File(entity.getPath(),name);
	}
	
	/**
	 * sample the step called order:
	 * <pre>
	 *    <lu>
	 *    <il>prepare data to write</il>
	 *    <il>open a temp file</il>
	 *    <il>write data into the temp file</il>
	 *    <il>copy the temp file content to the target file</il>
	 *    <il>delete the temp file</il>
	 *    </lu>
	 * </pre>
	 * {@link FsUpdateUnit#commit()}
	 * {@link FsUpdateUnit#rollback()}
	 * {@link FsTaUnit#act()}
	 */
	public int getEffected() {
		return effected;
	}
	
	/**
	 * Needs the target file to exist already. Data goes to a temp file only; the target is touched
	 * only in commit.
	 */
	@Override
	public void act() throws Exception {
		
		if(!file.exists())
			throw new FileNotFoundException(file.getAbsolutePath());
		
		// The temp file is made in the default temp directory. points[0] records that it exists.
		temp = File.createTempFile("cane-fs","udt");
		points[0] = 1;
		logger.debug("Created temp file {0} ...",temp.getAbsolutePath());
		try {
			this.intent.playback(new Tracer() {
						
				@Override
				public Tracer trace(Step step) throws AnalyzeBehaviourException {
					
					logger.debug("Analyzing behivor, step is {0}, purpose is {1}, scalar is {2}."
							,step.step(),step.getPurpose(),step.getScalar());
					
					// Only step 2 writes. Every other step is logged and skipped.
					switch (step.step()) {
					
					/***  Step 2: write the scalar into the temp file  ***/
					case 2:

						// permitssionCheck 返回 true 或字段不可写时，则不操作
						if(!permitssionCheck(step,permissions))
							if( FsFields.writableFields[0].equals(step.getPurpose()) 
								|| FsFields.writableFields[1].equals(step.getPurpose())){
								
								FileOutputStream out = null;
								try {	
									// The stream is opened without append, so each matching step
									// truncates the temp file and replaces what earlier steps
									// wrote.
									out = new FileOutputStream(temp);
									FileChannel fc = out.getChannel();
									FileLock fl = null;
									try{
										// The exclusive lock covers only the transfer and is
										// released before the channel closes.
										fl = fc.lock();
										transfer(step.getScalar()[0],fc, intent.hasAppend());
									}finally{
										if(null != fl) fl.release();
									}
									fc.close();
								} catch (FileNotFoundException e) {
									throw new AnalyzeBehaviourException(e);
								} catch (IOException e) {
									throw new AnalyzeBehaviourException(e);
								}finally{
									if(out != null) 
										try {
											out.flush();
											out.close();
										} catch (IOException e) {
											throw new AnalyzeBehaviourException(e);
										}
								}
							}
						break;
					default:
						logger.warn("Step {0} does not apply to activities create, "
								+ "this step will be ignored.",step.step());
					}
					return this;
				}
			});
		} catch (AnalyzeBehaviourException e) {
			
			logger.error(e, "Analyzing behaviour failure, cause by: {0}.",e.getMessage());
			// Rollback deletes the temp file. Its own errors are swallowed so the original
			// exception is the one rethrown.
			try {
				rollback();
			} catch (Exception e1) { }
			throw e;
		}
		// Set only when the whole playback finished without error.
		effected = 1;
	}
	
	@Override
	public void commit() throws TransactionException {
		
		// This excludes only threads that synchronize on this same File instance.
		synchronized (file) {
			
			try {
				// 将数据写入真实文件
				points[1] = 1;
				// The timestamp is read before the backup and compared after it. If the file
				// changed meanwhile, lastModified is newer and nothing is written.
				mark_last_updated = file.lastModified();
				// The backup is taken before the write so rollback has the prior content to
				// restore.
				temp_bk = backup(file);
				// 检查最后更新时间，如果被修改过则操作不会提交
				if(mark_last_updated >= file.lastModified()){
					// Rollback restores the backup only once this mark is set.
					// It is set before the write, which may fail after truncating the target.
					points[2] = 1;
					// With append the temp content is added after the existing data. Otherwise the
					// target is truncated and overwritten.
					long contentSize = FileUtil.copy(temp, file, this.intent.hasAppend());
					logger.debug("Writed data({0}) to file {1}.",contentSize,file.getAbsolutePath());
					// 给予文件指定的权限
					FileUtil.permit(file,permissions);
					// Marked again after the own write, so rollback sees only later changes.
					mark_last_updated = file.lastModified();
				}else{
					throw new TransactionException(
							"The target file has been modified, the transaction will be discarded.");
				}
				// 清除临时文件
				if(temp.exists())
					temp.delete();
				points[3] = 1;
			} catch (IOException e) {
				// A failed write changes the file too, so rollback compares against the mark taken now.
				mark_last_updated = file.lastModified();
				throw new TransactionException(
						"Write data to file " + file.getAbsolutePath() + 
						" failed, cause by:" + e.getLocalizedMessage(),e);
			} finally{
				// notifyAll is legal here only because the monitor of file is held.
				file.notifyAll();
			}
		}
	}

	/**
	 * A method to roll the file update operation back.
	 * it will be invoke automatically when TransactionException throws. <br/>  
	 * Or invoked by unit. <br/>
	 * 
	 * @throws TransactionException if exceptions happened. 
	 */
	@Override
	public void rollback() throws TransactionException {
		
		synchronized (file) {
			// 未写入，直接清除已打开的临时文件
			if(points[3]!=1 && temp.exists())
				temp.delete();
	
			// 已写入，直接将原文件恢复成备份的样子
			if(points[2]==1){
				try {
					if (mark_last_updated >= file.lastModified()) {
						FileUtil.copy(temp_bk, file);
					}else{
						throw new TransactionException(
								"The target file has been modified, "
								+ "the transaction do not correctly rolled back.");
					}
				} catch (IOException e) {
					throw new TransactionException(
							"Don't restore backed up file " + temp_bk.getAbsolutePath() + 
							" to " + file.getAbsolutePath() + ", cause by :"+e.getLocalizedMessage(),e);
				} finally{
					file.notifyAll();
				}
			}
		}
	}
	
	public void clean() {
		
		// the backup only exists once commit has been reached
		if(this.temp_bk != null && this.temp_bk.exists())
			this.temp_bk.delete();
		
		if(this.temp.exists())
			this.temp.delete();
	}
	
	@Override
	public String getIdentity() {
		return this.file.getAbsolutePath();
	}
	
	@Override
	public FsEntity getEntity() {
		return entity;
	}
	
	/**
	 * to backup a specified file and return it instance.
	 * 
	 * @param source need to backup
	 * @return file instance of a random file.
	 */
	private File backup(File source) throws IOException{
		
		// The backup lives in the default temp directory and is removed by clean.
		File f = File.createTempFile("cane-fs", "udt.bk");
		long l = FileUtil.copy(source, f);
		logger.debug("Backed up file {0} to {1}, content length is {2}."
				     , source.getAbsolutePath()
				     , f.getAbsolutePath()
				     , l);
		return f;
	}
}
