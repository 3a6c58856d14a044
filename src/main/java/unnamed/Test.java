/*
 * Desktop tool that lets the user pick a property-list file in a file dialog and converts it to
 * XML beside the original. It then prints how long the conversion took.
 */
package unnamed;

import com.dd.plist.PropertyListParser;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFrame;

public class Test {
   public static void main(String[] args) throws Exception {
	   JFrame dummy = new JFrame();
	   dummy.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        FileDialog d = new FileDialog(dummy);
        d.setVisible(true);
        // Exit status 1 means the dialog was cancelled.
        if(d.getFile()==null){System.exit(1);}
        String path = d.getDirectory()+d.getFile();
        
        File file = new File(path);
        // The output name appends to the full input name, so a.plist becomes a.plist.xml.plist.
        File newFile = new File(path+".xml.plist");
        long start = System.currentTimeMillis();
		PropertyListParser.convertToXml(file, newFile );
		long end = System.currentTimeMillis();
		System.out.println("Conversion took "+ (end-start) +" ms");
		// An explicit exit is needed because the AWT threads started by the frame and dialog would
		// otherwise keep the JVM running.
		System.exit(0);
   }
}
