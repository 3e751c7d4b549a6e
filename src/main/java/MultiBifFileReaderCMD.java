import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Splits one text file holding several BIF networks into per-network line lists, kept in file
 * order.
 */
public class MultiBifFileReaderCMD {

    /**
     * Each inner list starts with its "network" line and holds trimmed lines up to the next such
     * line.
     */
    private List<List<String>> bifFileStrings;
    
    /**
     * Constructor of MultiBifFileReaderCMD - reads in a file
     * 
     * File is read in and broken up into its component parts of networks/bifs
     * 
     * @param fileName - Full file path to multi-network BIF
     */
    public MultiBifFileReaderCMD(String fileName) {
        // Created before reading, so the list is never null even when reading fails.
        bifFileStrings = new ArrayList<>();
        List<String> bifFile = null;
        
        //creates a BufferedReader for the file we are reading from
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {

            String line;
            //while there is a line to read, process it
            while((line = reader.readLine()) != null) {
                //clean up the line to remove leading and lagging spaces
                
                line = line.trim();
                
                //if the line is the start of a new network, and the previous network
                //has data, then add it to our list of networks
                if (line.startsWith("network")) {
                    // Lines before the first "network" line are dropped, because no list exists
                    // yet to take them.
                    if (bifFile != null) {
                        //add network that ended to list of networks
                        bifFileStrings.add(bifFile);
                    }  

                    //intialize for next network string
                    bifFile = new LinkedList<>();
                }
                
                //add currently processed line to our network/bif definition
                if (bifFile != null) {
                    //add line to the network we are currently collecting
                    bifFile.add(line);
                }
            }
            
            //if we have network def in bif format already, then adding the final one
            if (bifFile != null) {
                //add last network processed
                bifFileStrings.add(bifFile);
            }            
                       

        } catch (FileNotFoundException ex) {
            // If the file is missing, no networks are stored and numberOfBifFiles() returns 0.
            Logger.getLogger(MultiBifFileReaderCMD.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            // A read error keeps the networks already finished and discards the one still being
            // collected.
            Logger.getLogger(MultiBifFileReaderCMD.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Interface that allows access to individual network definitions.
     * 
     * @param index - position of the network in the file read in
     * @return List of strings containing a networks definition in bif format
     */
    public List<String> getBifFile(int index) {
        // An index outside 0 to numberOfBifFiles() - 1 throws IndexOutOfBoundsException.
        return bifFileStrings.get(index);
    }
    
    /**
     * The number of networks defined in the file read in
     * @return number of networks found
     */
    public int numberOfBifFiles() {
        return bifFileStrings.size();
    }
    
    /**
     * Main runnable method of the class, it processes the arguments passed 
     * to it and writes the appropriate Bayesian Network from a multi-network 
     * Bayesian Interchange Format file to temp.bif.
     * 
     * @param args - network index followed by the input file path
     * @throws IOException if temp.bif cannot be written
     */
    public static void main (String[] args) throws IOException {
        //we need at minimum 2 arguments, and more are fine
        if (args.length < 2) {
            System.out.println("Error: 2 parameters needed - network index and input file.");
            return;
        }

        //we expect the first parameter to be the network index number
        int networkIndex = Integer.parseInt(args[0]);

        //passes all of the strings from 1 to args.length as the filename to process
        //this allows fault tollerance when filenames contain spaces
        StringBuilder builder = new StringBuilder();
        // Rejoins the split path with single spaces, e.g. ["2", "My", "Nets.bif"] gives "My
        // Nets.bif"; runs of spaces in a name become one.
        for (int i = 1; i < args.length; i++) {
            builder.append(args[i]);

            //don't add a space after last word
            if (i < args.length - 1) {
                builder.append(" ");
            }
        }
        String filename = builder.toString();
        
        //outputs results to users screen
        System.out.println("Input File: " + filename);
        // The index is parsed before the file is read, so a non-numeric index throws before any
        // output.
        System.out.println("Network Index: " + networkIndex);

        //parse in our bifs
        MultiBifFileReaderCMD mbf = new MultiBifFileReaderCMD(filename);

        //print # of networks found
        System.out.println("Number of networks found: " + mbf.numberOfBifFiles());

        //if the network index is in a valid range continue
        if (networkIndex >= 0 && networkIndex < mbf.numberOfBifFiles()) {
            //this shows example on how to get a single intput file.
            List<String> bifFile = mbf.getBifFile(networkIndex);

            /**
             * write out the bif file for the user to process use the specific
             * network number they are insterested in
             */
            try (FileWriter writer = new FileWriter("temp.bif")) {
                // Lines were trimmed on reading, so indentation is lost, and each line ends with
                // "\n".
                for (String string : bifFile) {
                    writer.append(string);
                    writer.append("\n");
                }
                writer.flush();
            }

            //provide data in text output/screen for user to see results
            System.out.println("Network No. " + networkIndex + " written to temp.bif.");
            
        } else {
            //out of range error message
            System.out.println("Error: 0 <= Network Index < " + mbf.numberOfBifFiles() + " is needed.");
        }
    }
    
}
