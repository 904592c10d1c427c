package org.valtavo.provider.fs.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import org.valtavo.core.logging.LoggerFactory;
import org.valtavo.logging.Logger;

public class FileUtil {

	private static final Logger logger = LoggerFactory.getLogger(FileUtil.class); 

	public static boolean mv(String source , String target) throws IOException{
		
		File sf = new File(source);
		File tf = new File(target);
		
		return mv(sf,tf);
	}
	
	public static boolean mv(File source , File target) throws IOException {
		
		return mv(source, target, false);
	}
	
	/**
	 * With cover, an existing target is deleted first. The result is renameTo's, so false means
	 * nothing moved.
	 */
	public static boolean mv(File source , File target , boolean cover) throws IOException {
		
		if(!source.exists()){
			throw new FileNotFoundException(source.getAbsolutePath());
		}
		// if target file exists and not cover
		if(!cover && target.exists())
			throw new IOException("The target file " + target.getCanonicalPath() + " already exists.");
		
		if(cover && target.exists())
			target.delete();
			
		return source.renameTo(target);
	}
	
	public static long copy(File source, File target) throws IOException{
		
		return copy(source,target,false);
	}
	
	/**
	 * 
	 * @param source file to copy from
	 * @param target file to be writted
	 * @param append append model
	 * @return  written size
	 * @throws IOException 
	 */
	public static long copy(File source, File target, boolean append) throws IOException {
		
		if(!source.exists()){
			throw new FileNotFoundException(source.getAbsolutePath());
		}
		// create unexists file
		if(!target.exists()){
			target.createNewFile();
		}
		
		FileChannel fci = new FileInputStream(source).getChannel();
		FileChannel fco = null;
		FileLock lock = null;
		long transferred = 0l;
		try{
			fco = new FileOutputStream(target,append).getChannel();
			// OverlappingFileLockException means this JVM already holds an overlapping lock. Retry
			// every 100 ms. An interrupt is only logged and the loop continues.
			for (;;) {
				try {
					lock = fco.lock();
					break;
				} catch (OverlappingFileLockException ofle) {
					try {Thread.sleep(100);} 
					catch (InterruptedException e) {logger.warn(e,"Sleep thread failure!");}
				}
			}
		
			long size = fci.size();
			// In append mode writing starts at the target's current end. A 10-byte source appended to
			// a 30-byte target fills positions 30 to 39.
			long pos = 0l;
			if(append)
				pos = fco.size();
		
			// transferFrom may move fewer bytes than asked, hence the loop until size is reached.
			while(transferred < size){
				transferred += fco.transferFrom(fci, transferred+pos, size-transferred);
			}
			// force(false) flushes content without metadata; its failure reaches the caller.
			fco.force(false);
		}finally{
			// Errors while closing the source or releasing the lock are swallowed. Closing the
			// target also releases its lock, and its failure reaches the caller.
			try{
				fci.close();
				if(lock != null) lock.release();
			}catch(Exception e){}
			if(fco != null) fco.close();
		}
		
		return transferred;
	}

	/**
	 * A regular file, or r false, gets a single delete, which fails on a non-empty directory.
	 * Recursive mode deletes children before the directory.
	 */
	public static boolean rm(File file,boolean r) {

		if(file.isFile() || !r)
			return file.delete();
		else{
			File[] fs = file.listFiles();
			// listFiles returns null when the path is not a readable directory
			if (fs != null) {
				for (File f : fs) {
					rm(f,r);
				}
			}
			return file.delete();
		}
		
	}
	
	/**
	 * Expects at least four entries. Only the values listed below act. Readonly is applied last,
	 * after the write flag.
	 */
	public static File permit(File target, int[] permissions) {

		// 0:read  1: setReadable(false, false)
		if(permissions[0]==1)
			target.setReadable(false, false);
		
		// 1:write  1:setWritable(true, false)
		if(permissions[1]==1)
			target.setWritable(true, false);
		
		// 2:execute 1:setExecutable(true, true), 2: setExecutable(true, false)
		if(permissions[2]==1)
			target.setExecutable(true, true);
		if(permissions[2]==2)
			target.setExecutable(true, false);
		
		// 3:readonly 1:setReadOnly()
		if(permissions[3]==1)
			target.setReadOnly();
		
		
		return target;
	}
}
