/*
 * Reads a CPU temperature from the Linux thermal sysfs tree and returns it as a string with one
 * decimal place in degrees Celsius, or "N/A" when nothing usable is found. getCpuTemperature maps
 * each thermal zone's type name to its directory under /sys/class/thermal. It picks one zone by a
 * fixed preference order and reads that zone's temp file through getTemperature. It falls back to
 * the first zone under /sys/devices/virtual/thermal only when listing the first directory returns
 * null. Raw values are divided by 1000, so 45300 becomes "45.3°C".
 */
package com.evretec.unity3d;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CPUInfoHelper {
    public static String getCpuTemperature() {
        String temperature = "N/A";
        // Maps each zone's type name to its zone directory. When two zones report the same type,
        // the one listed later replaces the earlier one.
        HashMap<String, File> map = new HashMap<>();

        try {
            File dir = new File("/sys/class/thermal/");
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // The filter tests the parent directory, not the entry, so every entry whose
                    // name contains "thermal_zone" is accepted.
                    return dir.isDirectory() && name.contains("thermal_zone");
                }
            });

            if (files != null) {
                for (File file : files) {
                    File inputFile = new File(file, "type");
                    if (inputFile.exists()) {
                        FileInputStream fis = new FileInputStream(inputFile);
                        InputStreamReader isr = new InputStreamReader(fis);
                        BufferedReader br = new BufferedReader(isr);
                        String type = br.readLine();
                        br.close();

                        map.put(type, file);
                    }
                }

                File cpuTemperatureFile = null;
                // Preference order: any key ending in "pm" plus four digits plus "_tz" comes
                // first, then the five named sensors in the order written. The first branch that
                // matches wins.
                if (hasMatchQualcommCpu(map)) {
                    cpuTemperatureFile = map.get(getMatchQualcommCpuKey(map));
                } else if(map.containsKey("cpu-0-0-usr")) {
                    cpuTemperatureFile = map.get("cpu-0-0-usr");
                } else if(map.containsKey("cpu0-silver-usr")) {
                    cpuTemperatureFile = map.get("cpu0-silver-usr");
                } else if (map.containsKey("tsens_tz_sensor")) {
                    cpuTemperatureFile = map.get("tsens_tz_sensor");
                } else if (map.containsKey("exynos")) {
                    cpuTemperatureFile = map.get("exynos");
                } else if (map.containsKey("mtktscpu")) {
                    cpuTemperatureFile = map.get("mtktscpu");
                }

                // When no zone matched, the method skips the fallback directory and returns "N/A".
                if (cpuTemperatureFile != null) {
                    temperature = getTemperature(cpuTemperatureFile);
                    map.clear();
                    return temperature;
                }

            } else {
                // This branch runs only when /sys/class/thermal could not be listed at all, not
                // when it was listed but nothing matched.
                map.clear();
                dir = new File("/sys/devices/virtual/thermal/");
                files = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return dir.isDirectory() && name.contains("thermal_zone");
                    }
                });

                if (files != null) {
                    // Takes whichever zone the file system lists first. An empty listing makes
                    // files[0] throw, and the catch below turns that into "N/A".
                    File file = files[0];
                    if (file.isDirectory()) {
                        File inputFile = new File(file, "temp");
                        if (inputFile.exists()) {
                            FileInputStream fis = new FileInputStream(inputFile);
                            InputStreamReader isr = new InputStreamReader(fis);
                            BufferedReader br = new BufferedReader(isr);
                            String temp = br.readLine();
                            br.close();

                            if (temp != null) {
                                // String.format uses the default locale, so the decimal separator
                                // can be a comma on some devices.
                                float tempFloat = Float.parseFloat(temp) / 1000f;
                                temperature = String.format("%.1f°C", tempFloat);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any I/O, index or parse failure lands here. The method then returns "N/A", because
            // temperature is assigned only after a successful parse.
            ex.printStackTrace();
        }

        return temperature;
    }

    /**
     * Reads the first line of the zone's temp file and formats it. A missing file, a null line or
     * an unparsable number leaves "N/A".
     */
    private static String getTemperature(File cpuTemperatureFile) {
        String temperature = "N/A";
        File inputFile = new File(cpuTemperatureFile, "temp");
        try {
            FileInputStream fis = new FileInputStream(inputFile);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String temp = br.readLine();

            float tempFloat = Float.parseFloat(temp) / 1000f;
            temperature = (String.format("%.1f°C", tempFloat));

            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temperature;
    }

    /**
     * Uses find() with a trailing $, so a key matches when it ends with the pattern, even with a
     * prefix. For example, "xpm8150_tz" matches and "pm8150_tz0" does not.
     */
    private static boolean hasMatchQualcommCpu(HashMap<String, File> cpuTemperature) {
        Set<String> keys = cpuTemperature.keySet();
        Pattern p = Pattern.compile("pm[0-9]{4}_tz$");
        for (String key : keys) {
            Matcher matcher = p.matcher(key);
            if (matcher.find()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first matching key in HashMap iteration order, which is unspecified when several
     * keys match. The "" result is never used, because the only caller checks hasMatchQualcommCpu
     * first.
     */
    private static String getMatchQualcommCpuKey(HashMap<String, File> cpuTemperature) {
        Set<String> keys = cpuTemperature.keySet();
        Pattern p = Pattern.compile("pm[0-9]{4}_tz$");
        for (String key : keys) {
            Matcher matcher = p.matcher(key);
            if (matcher.find()) {
                return key;
            }
        }

        return "";
    }
}
