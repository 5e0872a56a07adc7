/*
 * Wraps another progress monitor, forwarding calls to it first and then mirroring the task name
 * and accumulated work onto an undecorated Swing window that holds an image, a status label, a
 * progress bar and an advertisement label. beginTask must come first, because it builds the window
 * whose components every later update uses. done fills the bar and shows a completion message,
 * then a background thread waits two seconds and disposes the window. subTask neither forwards to
 * the delegate nor changes the window.
 */
package com.adobe.versioncue.internal.boot.splash;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A progress monitor that displays a splash screen while a delegate also
 * monitors progress. Progress is displayed as a bar with a status label.
 */
public class SplashScreenProgressMonitor implements IProgressMonitor
{
	private static final String APPLICATION_TITLE = "Version Cue\u00AE 2.0"; //$NON-NLS-1$
	private static final String UP_AND_RUNNING = APPLICATION_TITLE + " up and running"; //$NON-NLS-1$
	private static final String[] ADVERTISEMENTS = new String[] {
		"Version 2.0.0", //$NON-NLS-1$
	};

	private IProgressMonitor delegate;
	private int totalWork;
	/**
	 * Kept as a double so fractional amounts from internalWorked add up; the bar shows this value
	 * truncated to an int.
	 */
	private double worked;
	private String taskName;

	private JFrame splashScreen;
	private JProgressBar progressBar;
	private JLabel statusLabel;
	private JLabel advertLabel;
	/**
	 * Index of the advertisement last chosen; it starts at 0 and can move one past the array end.
	 */
	private int currentAdvert;

	public SplashScreenProgressMonitor(IProgressMonitor theDelegate)
	{
		delegate = theDelegate;
	}

	public void beginTask(String taskName, int totalWork) {
		delegate.beginTask(taskName, totalWork);
		this.taskName = taskName;
		this.totalWork = totalWork;
		// totalWork must be stored before the window is built, since the progress bar takes its
		// maximum from it at creation.
		createSplashScreen();
		updateProgress();
		splashScreen.setVisible(true);
	}

	public void done() {
		delegate.done();
		// Setting worked to the full total fills the bar and, through updateProgress, moves the
		// advertisement index past the last entry, which clears the label.
		worked = totalWork;
		taskName = UP_AND_RUNNING;
		updateProgress();
		(new Thread(new Runnable() {
			public void run()
			{
				try
				{
					// Let the "Up and running" message show briefly...
					Thread.sleep(2000);
				}
				catch(InterruptedException e) {}
				// The sleep runs on its own thread so the caller of done is not held up; the
				// window is then hidden and disposed on the Swing event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						splashScreen.setVisible(false);
						splashScreen.dispose();
					}
				});
			}
		})).start();
	}

	public boolean isCanceled() {
		return delegate.isCanceled();
	}

	public void setCanceled(boolean canceled) {
		delegate.setCanceled(canceled);
	}

	public void setTaskName(String taskName) {
		delegate.setTaskName(taskName);
		this.taskName = taskName;
		updateProgress();
	}

	public void subTask(String name) {
        // Suppress subtasks, we don't show their progress on the splash screen
	}

	public void worked(int work) {
		delegate.worked(work);
		worked += work;
		updateProgress();
	}

	public void internalWorked(double work) {
		delegate.internalWorked(work);
		worked += work;
		updateProgress();
	}

	private void updateProgress() {
		progressBar.setValue((int)worked);
		statusLabel.setText(taskName);
		// The threshold uses integer division. With one advertisement and totalWork 100, the
		// threshold is 100 / 1 * 0 = 0, so any positive work picks index (int)(worked / 100 * 1) =
		// 0. At worked 100 the index becomes 1, the label is cleared, and the threshold rises to
		// 100.
		if (worked > totalWork / ADVERTISEMENTS.length * currentAdvert)
		{
			// Switch advertisement...
			currentAdvert = (int)(worked / totalWork * ADVERTISEMENTS.length);
			if(currentAdvert < ADVERTISEMENTS.length)
				advertLabel.setText(ADVERTISEMENTS[currentAdvert]);
			else
				advertLabel.setText(""); //$NON-NLS-1$
		}
	}

	private void createSplashScreen() {
		setNativeLookAndFeel();

		splashScreen = new JFrame(APPLICATION_TITLE);
		splashScreen.setUndecorated(true);

		ImageIcon splashImage = new ImageIcon(getClass().getResource("vcsplash.jpg")); //$NON-NLS-1$
		Rectangle splashPosition = calculateSplashPos(splashImage.getIconWidth(), splashImage.getIconHeight());
		splashScreen.setBounds(splashPosition);

		ImageIcon icon = new ImageIcon(getClass().getResource("vcico.gif")); //$NON-NLS-1$
		splashScreen.setIconImage(icon.getImage());

		JPanel contents = new JPanel();
		contents.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		contents.setBackground(Color.WHITE);
		contents.setLayout(new BorderLayout());

		JLabel imageLabel = new JLabel(splashImage);
		contents.add(imageLabel, BorderLayout.CENTER);

		JPanel innerContents = new JPanel();
		innerContents.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		innerContents.setBackground(Color.WHITE);
		innerContents.setLayout(new GridLayout(3, 1));

		statusLabel = new JLabel();
		innerContents.add(statusLabel);

		progressBar = new JProgressBar(0, totalWork);
		innerContents.add(progressBar);

		advertLabel = new JLabel(""); //$NON-NLS-1$
		innerContents.add(advertLabel);

		contents.add(innerContents, BorderLayout.SOUTH);

		splashScreen.getContentPane().add(contents, BorderLayout.CENTER);
		// pack replaces the size set from calculateSplashPos with the preferred size, keeping the
		// centred top-left corner.
		splashScreen.pack();
	}

 	private Rectangle calculateSplashPos(int splashWidth, int splashHeight)
 	{
     	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int dialogWidth = splashWidth;
		// 120 pixels are added below the image for the status rows, and the window is centred
		// using this height.
		int dialogHeight = 120 + splashHeight;

		int x = (screen.width - dialogWidth) / 2;
		int y = (screen.height - dialogHeight) / 2;
     	return new Rectangle(
			x,
			y,
			dialogWidth,
			dialogHeight);
 	}

	/**
	 * If the look and feel cannot be loaded or is unsupported, the exception is ignored and the
	 * current one stays in use.
	 */
	private void setNativeLookAndFeel() {
		try {
			String lookAndFeelClass = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"; //$NON-NLS-1$
			UIManager.setLookAndFeel(lookAndFeelClass);
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (UnsupportedLookAndFeelException e) {
		}
	}
}
