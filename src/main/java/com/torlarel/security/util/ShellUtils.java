/*
 * Runs a ShellCommand as a child process and returns its standard output as a list of lines,
 * optionally dropping the first few lines.
 */
package com.torlarel.security.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ShellUtils {

    private static String TAG = ShellUtils.class.getName();

    public static ArrayList<String> executeCommand(ShellCommand shellCommand) {
        return executeCommand(shellCommand, 0);
    }

    /**
     * Executes UNIX command.
     *
     * @param shellCommand     command to be executed
     * @param skipReadingLines skip output lines
     * @return output or null upon error
     */
    public static ArrayList<String> executeCommand(ShellCommand shellCommand, int skipReadingLines) {
        BufferedWriter writer = null;
        BufferedReader reader = null;
        Process process;
        try {
            // Runtime.exec with a single string splits it on whitespace and starts the program
            // directly without a shell, so leading spaces have no effect and shell syntax such as
            // pipes is not interpreted. Failure to start returns null, the only null result.
            process = Runtime.getRuntime().exec(shellCommand.command);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ArrayList<String> output = new ArrayList<String>();
        try {
            writer = new BufferedWriter(
                    new OutputStreamWriter(process.getOutputStream()));

            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            int read = 0;
            String line;
            // Skipped lines are read and discarded; if the output is shorter than the skip count,
            // readLine keeps returning null and the list ends up empty.
            if (skipReadingLines > 0) while (read < skipReadingLines) {
                read++;
                reader.readLine();
            }

            // Standard output is read to its end before waitFor. An exception while reading is
            // logged and the lines gathered so far are still returned.
            while ((line = reader.readLine()) != null) {
                output.add(line);
            }
            writer.flush();
            process.waitFor();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return output;
    }


}
