/*
 * Shows a small Swing window with a percentage bar, the task name and a cancel button for an
 * Eclipse-style `IProgressMonitor`. The caller first calls `beginTask` with a total, then reports
 * progress with `worked` or `internalWorked`, polls `isCanceled`, and ends with `done`. `done`
 * closes the window. The cancel button and `setCanceled` write one shared volatile flag.
 */
package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.ui.UIComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Simple Progress Monitor
 */
public class SimpleProgressMonitor extends Thread implements IProgressMonitor
{

    /**
     * Counts accumulated work in the units given to `beginTask`; starting at one keeps the bar
     * just above zero.
     */
    private double worked = 1; // avoids immediate finish
    private int totalWork = 100;
    static final int SLEEPTIME = 500;
    private ProgressWindow window;
    private String taskName;
    private Date startDate;
    private boolean doPrintLog;
    /**
     * Volatile because the cancel button sets it on the Swing event thread while the worker thread
     * reads it.
     */
    private volatile boolean canceled; 

    public SimpleProgressMonitor()
    {
	this(false);
    }


    /**
     * Creating an instance opens the window immediately; `beginTask` should follow to set the
     * total.
     */
    public SimpleProgressMonitor(boolean printLog)
    {
	doPrintLog = printLog;
	window = new ProgressWindow();
	startDate = new Date(System.currentTimeMillis());
	start();
    }

    public void beginTask(String aTaskName, int theTotalWork)
    {
	totalWork = theTotalWork;
	taskName = aTaskName;
	setTaskName(aTaskName);
    }

    public void done()
    {
	window.dispose();
	stop();
    }

    public void setTaskName(String taskName)
    {
	// A null name is ignored, keeping the previous label.
	if (taskName != null)
	{
	    this.taskName = taskName;
	    window.getLabel().setText(taskName);
	}
    }

    /**
     * The percentage is worked divided by the total from `beginTask`, times 100, rounded for the
     * bar and its text. With a total of 200, `worked(50)` brings worked to 51, giving 25.5% and
     * "26%". A zero total divides by zero in floating point rather than throwing.
     */
    public void internalWorked(double work)
    {
	worked += work;               
	double percentDone = 100.0 * worked / totalWork; 
	int percentDoneRnd = (int) Math.round(percentDone); 
	window.getProgressBar().setValue(percentDoneRnd);
	window.getProgressBar().setString(Math.round(percentDone) + "%");

	if (doPrintLog)
	{
	    Date currDate = new Date(System.currentTimeMillis());
	    long diffMillis = currDate.getTime() - startDate.getTime();
	    // Logs the whole seconds since construction together with the task and the rounded
	    // percentage.
	    UIComponent.getCLog().debug(this, (diffMillis / 1000) + "s -- " + taskName + " -- " + percentDoneRnd + "% done");
	}
    }

    public boolean isCanceled()
    {
	return canceled ;
    }


    public void subTask(String name)
    {        
    }
    public void setCanceled(boolean canceled)
    {
	this.canceled  = canceled ;
    }

    public void worked(int work)
    {
	internalWorked(work);
    }

    private class ProgressWindow extends JFrame
    {
	private JProgressBar bar;
	private JLabel label;


	public ProgressWindow()
	{
	    // progress bar
	    JPanel barPanel = new JPanel();
	    // The bar's fixed range of 0 to 100 matches the percentages that `internalWorked`
	    // computes.
	    bar = new JProgressBar(0, 100);
	    bar.setStringPainted(true);
	    barPanel.add(bar);

	    // label
	    JPanel textPanel = new JPanel();
	    label = new JLabel();
	    label.setText("...");
	    textPanel.add(label);

	    // button
	    JPanel buttonPanel = new JPanel();
	    JButton cancelButton = new JButton("cancel");
	    buttonPanel.add(cancelButton);
	    cancelButton.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    
		    canceled = true;
		}
	    });
	    
	    // frame
	    getContentPane().add(barPanel, BorderLayout.NORTH);
	    getContentPane().add(textPanel, BorderLayout.CENTER);
	    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	    // Closing the window only disposes it; it does not set the cancel flag.
	    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	    setTitle("Simple Progress Monitor");
	    setSize(300, 120);
	    setVisible(true);
	}

	public JProgressBar getProgressBar()
	{
	    return bar;
	}


	public JLabel getLabel()
	{
	    return label;
	}
    }


    public static void main(String[] args)
    {
	new SimpleProgressMonitor();
    }

}
