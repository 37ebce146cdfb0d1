/*
 * Creates an empty file with fileName inside the holder's directory. It also nests a table of
 * integer resource ids, together with a value and FileStore pair. createFile returns true only
 * when File.createNewFile made a new file. An existing file gives false, and an IOException is
 * logged and also gives false.
 */
package app.core;

import java.io.File;
import java.io.IOException;

public final class CacheFile 
{
	public String fileName;
	public FileDirectory directory;
	
	public CacheFile() {}
	
	public CacheFile(String fileName, DirectoryProvider directory)
	{
		this.fileName = fileName;
		this.directory = directory;
	}
	
	public boolean createFile() 
	{
		boolean created = false;
		
		try
		{
			// fileName and directory must be set before this call; the no-argument constructor
			// leaves both null, and a null directory throws NullPointerException out of this
			// method because only IOException is caught.
			File newCacheFile = new File(directory.getDirectory(), fileName);
			created = newCacheFile.createNewFile();
		}
		catch (IOException e) 
		{
			Logger.log();
		}
		return created;
	}
	
	/// Identifier resource ids, plus a value and its store
	public final static class ResourceIds
	{
		/**
		 * Both fields are public and unchecked; the no-argument constructor leaves them null.
		 */
		public String value;  
		public FileStore parent;  
		  
		public ResourceIds() {}
		
		public ResourceIds(String value, FileStore parent) 
		{
			this.value = value;
			this.parent = parent;
		}
		
		public final static int ghost_view = 2131623941;
		public final static int line1 = 2131623944;
		public final static int line3 = 2131623945;
		public final static int parent_matrix = 2131623946;
		public final static int save_image_matrix = 2131623950;
		public final static int save_non_transition_alpha;
		public final static int save_scale_type = 2131623952;
		public final static int text = 2131623957;
		public final static int text2 = 2131623958;
		public final static int title = 2131623961;
		public final static int transition_current_scene;
		public final static int transition_layout_save;
		public final static int transition_position = 2131623964;
		public final static int transition_scene_layoutid_cache = 2131623965;
		public final static int transition_transform = 2131623966;
		public final static int normal = 2131623970;
		   
		/**
		 * The three blank finals declared above without initializers are each assigned exactly
		 * once here, as Java requires for static final fields.
		 */
		static 
		{
			save_non_transition_alpha = 2131623951;
			transition_current_scene = 2131623962;
			transition_layout_save = 2131623963;
		}
		  
		public final static int action_container = 2131624220;
		public final static int action_image = 2131624221;
		public final static int action_text = 2131624222;
		    
		public final static int action_divider = 2131624227;
		   
		public final static int chronometer = 2131624232;
		    
		public final static int icon_group = 2131624236;
		    
		public final static int right_icon = 2131624237;
		    
		public final static int async = 2131624011;
		public final static int blocking = 2131624012;
		public final static int forever = 2131624013;
		public final static int italic = 2131624014;
		public final static int actions = 2131624235;
	  
		public final static int time = 2131624231;
		    
		public final static int icon = 2131624045;
		public final static int right_side = 2131624230;
		    
		public final static int info = 2131624233;
		    
		public final static int notification_background = 2131624234;
		    
		public final static int notification_main_column = 2131624229;
		    
		public final static int notification_main_column_container = 2131624228;
	}
}
