/*
 * Wraps an existing file as a ReadableByteChannel. The constructor only checks that the file
 * exists; the file is opened on the first read, and close and isOpen act on that lazily created
 * channel.
 */
package com.adobe.drive.internal.data.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

/**
 * 这个类主要用于读取file中的byte。
 * 
 */
public class FileReadableByteChannel implements ReadableByteChannel {
    
    /** 需要读取的文件 */
    private File file;
    
    /** 文件对应的FileChannel */
    private FileChannel channel;
    
    /**
     * 构造器.
     * 
     * @param file 需要读取的文件
     * @throws FileNotFoundException 文件不存在时抛出
     */
    public FileReadableByteChannel(File file) throws FileNotFoundException {
        assert file != null : "file != null";
        
        //检查file是否存在
        if (!file.exists()) {
            // Existence is checked only here, so a file removed before the first read makes read
            // fail when it tries to open it.
            throw new FileNotFoundException("The File " + file.getName() + " not found!");
        }
        
        this.file = file;
    }
    
    @Override
    public int read(ByteBuffer dst) throws IOException {
        // 第一次读取时才打开文件
        if (channel == null) {
            // Only the stream's channel is kept, and it is reused by every later read until close.
            FileInputStream fis = new FileInputStream(file);
            channel = fis.getChannel();
        }
        
        return channel.read(dst);
    }

    @Override
    public void close() throws IOException {
        // Before the first read there is no channel, so closing does nothing.
        if (channel != null) {
            channel.close();
        }
    }

    @Override
    public boolean isOpen() {
        // Until the first read opens the file, the channel reports itself closed.
        if (channel != null) {
            return channel.isOpen();
        }
        return false;
    }


}
