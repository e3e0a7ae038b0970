/*
 * Supplies the default labels for the window, the menus and the plan options as a list bundle,
 * which is looked up by the base name getName returns. Some keys are the full display sentence
 * itself, so a lookup of the plan question returns the same sentence. Other keys are short
 * identifiers, such as ReadOnlyPlan, that map to their display text.
 */
package sybase.isql;

import java.util.ListResourceBundle;

/**
 * Labels and other general texts of ISQL, keyed by name.
 */
public class GeneralResourcesBase extends ListResourceBundle
{
	static String getName()
	{
		return "sybase.isql.GeneralResourcesBase";
	}

	protected Object[][] getContents()
	{
		return new Object[][]{
			{ "Interactive SQL", "ISQL" },
			{ "Plan", "Plan" },
			{ "ShowUltraLitePlan", "Show the plan for embedded databases" },
			{ "ISQL can describe the way the database engine will execute each SQL statement.",
			  "ISQL can describe the way the database engine will execute each SQL statement." },
			{ "What kind of plan do you want?", "What kind of plan do you want?" },
			{ "Graphical plan", "Graphical plan" },
			{ "Graphical plan with statistics", "Graphical plan with statistics" },
			{ "Short plan", "Short plan" },
			{ "Long plan", "Long plan" },
			{ "ReadOnlyPlan", "Assume read-only cursor" },
			{ "CursorForPlan", "Assume cursor is:" },
			{ "AsensitiveCursorForPlan", "Asensitive" },
			{ "InsensitiveCursorForPlan", "Insensitive" },
			{ "SensitiveCursorForPlan", "Sensitive" },
			{ "KeysetDrivenCursorForPlan", "Keyset-driven" },
			{ "Working...", "Working..." },
			{ "No Plan", "No plan" },
			{ "Help", "Help" },
		};
	}
}
