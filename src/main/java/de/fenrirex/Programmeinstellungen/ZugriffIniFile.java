/*
 * Reads and writes two ini property files chosen by a type code: 0 for the main program settings
 * and 1 for the device tool settings. LoadProperties reads the file if it exists; otherwise, or
 * when reading throws, it writes a fresh file with defaults. It then fills in any missing keys
 * through the matching Check method, so callers always see the expected keys. SaveProperties
 * overwrites the file. Exceptions while writing are swallowed, so a failed write leaves only the
 * in-memory values.
 */
package de.fenrirex.Programmeinstellungen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ZugriffIniFile
{
	/**
	 * The passed-in properties are replaced by a new empty set. Type 0 gets version, language,
	 * look-and-feel and actDir defaults, and type 1 gets three device flags. The set is then
	 * written to the file.
	 */
	private static Properties CreateNewInifile(Properties prop, int typ)
	{
		String iniFileName = getIniFileName(typ);
		try
		{
			prop = new Properties();
			FileOutputStream ausgabe = new FileOutputStream(iniFileName);
			switch (typ)
			{
			case 0:
				prop.setProperty("Version", "01");
				prop.setProperty("Sprache", "gSAdeutsch");
				prop.setProperty("LookAndFeel", "gLFmetal");
				prop.setProperty("actDir", ".");
				break;
			case 1:
				prop.setProperty("IRM5SD", "true");
				prop.setProperty("SPM22SD", "false");
				prop.setProperty("SPM22PC", "false");
				break;
			}
			prop.store(ausgabe, "Example Company");
			ausgabe.close();
		}
		catch (Exception e)
		{
		}
		return prop;
	}

	/**
	 * Maps 0 to "JSKIni.ini" and 1 to "JSKTools.ini", both relative to the working directory; any
	 * other code gives null.
	 */
	private static String getIniFileName(int typ)
	{
		String iniFileName = null;
		switch (typ)
		{
		case 0:
			iniFileName = "JSKIni.ini";
			break;
		case 1:
			iniFileName = "JSKTools.ini";
			break;
		}
		return iniFileName;
	}

	public static Properties LoadProperties(Properties prop, int typ)
	{
		String iniFileName = getIniFileName(typ);
		File datei = new File(iniFileName);
		if (datei.exists())
		{
			try (FileInputStream eingabe = new FileInputStream(iniFileName))
			{
				prop = new Properties();
				prop.load(eingabe);
			}
			catch (Exception e)
			{
				// A read error falls back to rewriting the file with defaults, which truncates and
				// replaces its previous contents.
				prop = CreateNewInifile(prop, typ);
			}
		}
		else
		{
			prop = CreateNewInifile(prop, typ);
		}
		// Patching also runs on a file that loaded fine. A file holding only Version=01 gains
		// Sprache=gSAdeutsch and LookAndFeel=gLFmetal in memory, but not on disk until
		// SaveProperties is called.
		switch (typ)
		{
		case 0:
			prop = CheckMainProps(prop);
			break;
		case 1:
			prop = CheckMainPropsGeraete(prop);
			break;
		}
		return prop;
	}

	/**
	 * Writes the whole set, replacing the file that getIniFileName picks for this type.
	 */
	public static void SaveProperties(Properties prop, int typ)
	{
		String iniFileName = getIniFileName(typ);
		try
		{
			FileOutputStream ausgabe = new FileOutputStream(iniFileName);
			prop.store(ausgabe, "Example Company");
			ausgabe.close();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Adds only keys that are absent and keeps existing values unchanged; actDir is not added
	 * here.
	 */
	public static Properties CheckMainProps(Properties prop)
	{
		if (prop.getProperty("Version") == null)
		{
			prop.setProperty("Version", "01");
		}
		if (prop.getProperty("Sprache") == null)
		{
			prop.setProperty("Sprache", "gSAdeutsch");
		}
		if (prop.getProperty("LookAndFeel") == null)
		{
			prop.setProperty("LookAndFeel", "gLFmetal");
		}
		return prop;
	}

	/**
	 * Adds each absent device flag with the same default that CreateNewInifile writes.
	 */
	public static Properties CheckMainPropsGeraete(Properties prop)
	{
		if (prop.getProperty("IRM5SD") == null)
		{
			prop.setProperty("IRM5SD", "true");
		}
		if (prop.getProperty("SPM22SD") == null)
		{
			prop.setProperty("SPM22SD", "false");
		}
		if (prop.getProperty("SPM22PC") == null)
		{
			prop.setProperty("SPM22PC", "false");
		}
		return prop;
	}
}
