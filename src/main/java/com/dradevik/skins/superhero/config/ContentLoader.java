/*
 * Reads the bundled JSON config asset and turns it into database rows, one section at a time in a
 * fixed order: texts, fonts, button styles, htmls, sounds, videos, global options, navigation,
 * then screens. Fonts and htmls are never written to the database. They only fill two in-memory
 * maps, which later sections read through getFont and getHtml. The fixed order means those maps
 * are filled before anything reads them, whatever order the keys have in the file. Each parent row
 * (navigation, screen, tab item) is created before its children, which hold a reference to it.
 * Missing keys mostly fall back to empty strings, or to -1 or 0 for numbers.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;
import android.text.TextUtils;

import com.dradevik.skins.superhero.db.factory.DatabaseHelperFactory;
import com.dradevik.skins.superhero.db.tables.elements.NavigationItemTable;
import com.dradevik.skins.superhero.db.tables.elements.PageContentTable;
import com.dradevik.skins.superhero.db.tables.elements.TabItemContentTable;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.db.tables.items.ImageTable;
import com.dradevik.skins.superhero.db.tables.items.SoundTable;
import com.dradevik.skins.superhero.db.tables.items.TextTable;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;
import com.dradevik.skins.superhero.db.tables.options.ButtonStyleTable;
import com.dradevik.skins.superhero.db.tables.options.GlobalOptionsTable;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;
import com.dradevik.skins.superhero.db.tables.screens.NavigationTable;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentLoader {

	
	private final Context context;
	/**
	 * Maps a font id to its value. It is filled by the "fonts" section and read by getFont when a
	 * button, text option or content entry names a font.
	 */
	private Map<String, String> fonts;
	/**
	 * Maps an html id to its value. It is filled by the "htmls" section and read by getHtml for
	 * entries whose type is "html".
	 */
	private Map<String, String> htmls;

	public ContentLoader(Context context){
		this.context=context;
		fonts = new HashMap<String, String>();
		htmls = new HashMap<String, String>();
	}
	
	// Reads the cb2.json asset and stores its content in the database.
	public void loadConfig() throws IOException, SQLException, JSONException {
		InputStream stream=context.getAssets().open("cb2.json");
		
		int size = stream.available();
		byte[] buffer = new byte[size];
		stream.read(buffer);
		stream.close();

		// The bytes are decoded with the platform's default charset.
		String json=new String(buffer);
		JSONObject object=new JSONObject(json);
		
		// Each entry in "values" becomes one TextTable row per translation, all sharing the
		// entry's id. For example, with default "en" and translations en and fr, two rows are
		// created, and only the en row has def true. Entries with no id are skipped, as are
		// translations with no language or no text.
		if(!object.isNull("texts")){
			JSONObject texts=object.getJSONObject("texts");
			String default_language="";
			if(!texts.isNull("default"))
				default_language=texts.getString("default");
			
			if(!texts.isNull("values")){
				JSONArray valuesTexts=texts.getJSONArray("values");
				
				for(int i=0; i<valuesTexts.length();i++){
					JSONObject textv=valuesTexts.getJSONObject(i);
					
					if(textv.isNull("id"))
						continue;
					
					String id=textv.getString("id");
					if(!textv.isNull("text")){
						JSONArray translations=textv.getJSONArray("text");
						
						for(int j=0;j<translations.length();j++){
							JSONObject lang=translations.getJSONObject(j);
							if(lang.isNull("language"))
								continue;
							
							String language=lang.getString("language");
							boolean def=language.equals(default_language);
							if(!lang.isNull("text")){
								TextTable table=new TextTable(id,def,language,lang.getString("text"));
								DatabaseHelperFactory.getHelper().getText().create(table);
							}
							
						}
								
					}
				}
			}
			
		}
		
		// Entries without an id go in under the empty key. A repeated id replaces the earlier
		// value, so the last one in the array wins.
		if(!object.isNull("fonts")){
			JSONArray fontsj=object.getJSONArray("fonts");
			for(int i=0; i<fontsj.length();i++){
				JSONObject font=fontsj.getJSONObject(i);
				
				String id="";
				String value="";
				
				if(!font.isNull("id"))
					id=font.getString("id");
				if(!font.isNull("value"))
					value=font.getString("value");
				
				fonts.put(id, value);
			}
		}
		
		// -1 for size and radius means the key was absent.
		if(!object.isNull("buttons_style")){
			JSONArray buttons_styles=object.getJSONArray("buttons_style");
			
			for(int i=0; i<buttons_styles.length(); i++){
				JSONObject button=buttons_styles.getJSONObject(i);
				String id="";
				String text_value="";
				String text_font="";
				String text_color="";
				String background="";
				String position="";
				String icon="";
				int text_size=-1;
				int radius=-1;
				
				if(!button.isNull("id"))
					id=button.getString("id");
				if(!button.isNull("text"))
					text_value=button.getString("text");
				// The font id is resolved through the fonts map, so the row stores the font's
				// value rather than its id. An id not in the map gives null.
				if(!button.isNull("font"))
					text_font=getFont(button.getString("font"));
				if(!button.isNull("text_color"))
					text_color=button.getString("text_color");
				if(!button.isNull("background"))
					background=button.getString("background");
				if(!button.isNull("icon"))
					icon=button.getString("icon");
				if(!button.isNull("position"))
					position=button.getString("position");
				if(!button.isNull("size"))
					text_size=button.getInt("size");
				if(!button.isNull("radius"))
					radius=button.getInt("radius");
				
				// One ButtonStyleTable row is created per array entry, even when every field fell
				// back to its default.
				ButtonStyleTable style=new ButtonStyleTable(id,text_value,text_font,
						text_size, text_color, background, radius,icon,position);
				DatabaseHelperFactory.getHelper().getButtonStyle().create(style);
			}
			
		}
		
		// Like fonts, this section fills only the in-memory map. Screen and tab items later use it
		// to replace an id with its value when their type is "html".
		if(!object.isNull("htmls")){
			JSONArray htmlsj=object.getJSONArray("htmls");
			
			for(int i=0; i<htmlsj.length(); i++){
				JSONObject jsonob=htmlsj.getJSONObject(i);
				String id="";
				String value="";
				
				if(!jsonob.isNull("id"))
					id=jsonob.getString("id");
				if(!jsonob.isNull("value"))
					value=jsonob.getString("value");
				this.htmls.put(id, value);
			}
			
		}
		
		if(!object.isNull("sounds")){
			JSONArray list_sounds=object.getJSONArray("sounds");
			for(int i=0; i<list_sounds.length();i++){
				JSONObject jsonob=list_sounds.getJSONObject(i);
				String id="";
				String value="";
				String title="";
				
				if(!jsonob.isNull("id"))
					id=jsonob.getString("id");
				if(!jsonob.isNull("value"))
					value=jsonob.getString("value");
				if(!jsonob.isNull("title"))
					title=jsonob.getString("title");
				
				
				// One SoundTable row is created per entry. Absent fields are stored as empty
				// strings.
				SoundTable table=new SoundTable(id,value,title);
				DatabaseHelperFactory.getHelper().getSound().create(table);
			}
		}
		
		if(!object.isNull("videos")){
			JSONArray list_videos=object.getJSONArray("videos");
			for(int i=0; i<list_videos.length(); i++){
				JSONObject jsonob=list_videos.getJSONObject(i);
				String id="";
				String value="";
				
				if(!jsonob.isNull("id"))
					id=jsonob.getString("id");
				if(!jsonob.isNull("value"))
					value=jsonob.getString("value");
				
				VideoTable table=new VideoTable(id,value);
				
				// Every video gets a title and a description object. Parsing one also saves a
				// TextOptionsTable row first. When the key is absent, a new TextOptionsTable is
				// attached instead, and no row is created for it here.
				if(!jsonob.isNull("title"))
					table.setTitle(parseTextOptions(jsonob.getJSONObject("title")));
				else
					table.setTitle(new TextOptionsTable());
				if(!jsonob.isNull("description"))
					table.setDescription(parseTextOptions(jsonob.getJSONObject("description")));
				else
					table.setDescription(new TextOptionsTable());
				DatabaseHelperFactory.getHelper().getVideo().create(table);
					
			}
		}
		
		if(!object.isNull("global_opts")){
			JSONObject global=object.getJSONObject("global_opts");
			String splash_image="";
			if(!global.isNull("splash"))
				splash_image=global.getString("splash");
			
			// A single GlobalOptionsTable row is created. playerText is attached only if present.
			GlobalOptionsTable globalTable=new GlobalOptionsTable(splash_image);
			if(!global.isNull("playerText"))
				globalTable.setPlayer_text(parseTextOptions(global.getJSONObject("playerText")));
			
			DatabaseHelperFactory.getHelper().getGlobalOptions().create(globalTable);
		}
		
		if(!object.isNull("navigation")){
			NavigationTable navigation=new NavigationTable();
			
			JSONObject navigationj=object.getJSONObject("navigation");
			
			if(!navigationj.isNull("type"))
				navigation.setType(navigationj.getString("type"));
			if(!navigationj.isNull("logotype"))
				navigation.setLogo(navigationj.getString("logotype"));
			if(!navigationj.isNull("default_page"))
				navigation.setDefaultPage(navigationj.getString("default_page"));
			if(!navigationj.isNull("enabled"))
				navigation.setEnabled(navigationj.getBoolean("enabled"));
			
			if(!navigationj.isNull("background")){
				JSONObject bg=navigationj.getJSONObject("background");
				if(!bg.isNull("type"))
					navigation.setTypeBg(bg.getString("type"));
				if(!bg.isNull("value"))
					navigation.setValueBg(bg.getString("value"));
			}
			
			// The navigation row is saved before its items, because each NavigationItemTable is
			// built with this navigation object as its parent.
			DatabaseHelperFactory.getHelper().getNavigation().create(navigation);
			
			if(!navigationj.isNull("items")){
				JSONArray items=navigationj.getJSONArray("items");
				
				for(int i=0; i<items.length();i++){
					JSONObject item=items.getJSONObject(i);
					String screen="";
					
					if(!item.isNull("screen"))
						screen=item.getString("screen");
					
					NavigationItemTable navigationItem=new NavigationItemTable(navigation,screen);
					if(!item.isNull("background")){
						JSONObject background=item.getJSONObject("background");
						String type="";
						if(!background.isNull("type"))
							type=background.getString("type");
						
						// The background type decides which setter receives the value. For any
						// type other than "image" or "color", the value is ignored.
						if(type.equals("image")){
							if(!background.isNull("value"))
								navigationItem.setImage(background.getString("value"));
						}else if(type.equals("color")){
							if(!background.isNull("value"))
								navigationItem.setColor(background.getString("value"));
						}
					}
					
					if(!item.isNull( "title_position"))
						navigationItem.setPosition(item.getString("title_position"));
					
					// The title falls back to a new TextOptionsTable, just as for videos.
					if(!item.isNull("title"))
						navigationItem.setTitle(parseTextOptions(item.getJSONObject("title")));
					else
						navigationItem.setTitle(new TextOptionsTable());
					
					DatabaseHelperFactory.getHelper().getNavigationItem().create(navigationItem);
				}
			}
		}
		
		
		if(!object.isNull("screens")){
			JSONArray screens=object.getJSONArray("screens");
				
			for(int i=0; i<screens.length(); i++){
				JSONObject screen=screens.getJSONObject(i);
				// A screen with no type is skipped entirely, because the type decides how its
				// children are parsed.
				if(screen.isNull("type"))
					continue;
				
				String id="";
				String type_screen = screen.getString("type");
				String type_bg="";
				String value_bg="";
				
				String title="";
				String description="";
				
				if(!screen.isNull("id"))
					id=screen.getString("id");
				
				if(!screen.isNull("background")){
					JSONObject background=screen.getJSONObject("background");
					if(!background.isNull("type"))
						type_bg=background.getString("type");
					if(!background.isNull("value"))
						value_bg=background.getString("value");
				}
				
				if(!screen.isNull("title"))
					title=screen.getString("title");
				if(!screen.isNull("description"))
					description=screen.getString("description");
				
				ScreenTable table=new ScreenTable(id,type_screen,title,description,type_bg,value_bg);
				// The description background and text description are optional extras set on the
				// screen before it is saved.
				if(!screen.isNull("backgroundDescription")){
					JSONObject descriptionBg=screen.getJSONObject("backgroundDescription");
					String typeDescription="";
					String valueDescription="";
					
					if(!descriptionBg.isNull("type"))
						typeDescription=descriptionBg.getString("type");
					if(!descriptionBg.isNull("value"))
						valueDescription=descriptionBg.getString("value");
					
					table.setTextBgDescription(typeDescription, valueDescription);
				}
				
				if(!screen.isNull("textDescription")){
					table.setTextDescription(parseTextOptions(screen.getJSONObject("textDescription")));
				}
				
				
				// The screen row is saved before any children, because every child row references
				// this ScreenTable.
				DatabaseHelperFactory.getHelper().getScreen().create(table);
					
				// The screen type picks both the child key and the parser. "viewPager" reads
				// "tabs" and "list" reads "items", both through parseScreenItems. "page" reads
				// "content" as page contents. "gallery" reads "content" as images. Any other type
				// stores only the screen row. A missing child key just moves on to the next
				// screen.
				if(type_screen.equals("viewPager")){
					if(screen.isNull("tabs"))
						continue;
						
					parseScreenItems(table,screen.getJSONArray("tabs"));
				}else if(type_screen.equals("list")){
					if(screen.isNull("items"))
						continue;
					
					parseScreenItems(table,screen.getJSONArray("items"));
					
				}else if(type_screen.equals("page")){
					if(screen.isNull("content"))
						continue;
					parsePageContents(table,screen.getJSONArray("content"));
				}else if(type_screen.equals("gallery")){
					if(screen.isNull("content"))
						continue;
					parseGalleryImages(table,screen.getJSONArray("content"));
				}
			}
		}
		
	}
	
	/**
	 * Builds one text style, saves it at once, and returns the same object so the caller can
	 * attach it to its parent. A missing size stays -1, and the font id is resolved through the
	 * fonts map.
	 */
	private TextOptionsTable parseTextOptions(JSONObject object) throws SQLException, JSONException{
		String text="";
		String font="";
		String color="";
		int size=-1;
		
		if(!object.isNull("text"))
			text=object.getString("text");
		if(!object.isNull("font"))
			font=object.getString("font");
		if(!object.isNull("color"))
			color=object.getString("color");
		if(!object.isNull("size"))
			size=object.getInt("size");

		TextOptionsTable table=new TextOptionsTable(text,getFont(font),color,size);
		DatabaseHelperFactory.getHelper().getTextOptions().create(table);
		return table;
	}
	
	/**
	 * HashMap lookup, so an unknown key returns null.
	 */
	private String getFont(String key){
		return fonts.get(key);
	}
	
	/**
	 * Parses items nested under a tab item. Fields are handled as in parseScreenItems, but the
	 * parent is a TabItemTable and there is no further nesting: "content" and "items" are not read
	 * at this level.
	 */
	private void parseTabItems(TabItemTable parent,JSONArray list) throws SQLException, JSONException{
		for(int j=0; j<list.length(); j++){
			
			JSONObject item=list.getJSONObject(j);
		
			String name="";
			String id="";
			String value="";
			String type="";
			String icon="";
			String style="";
			int price=0;
			
			if(!item.isNull("name"))
				name=item.getString("name");
			if(!item.isNull("id"))
				id=item.getString("id");
			if(!item.isNull("value"))
				value=item.getString("value");
			if(!item.isNull("type"))
				type=item.getString("type");
			// For html items the value is replaced by its htmls entry before it becomes the
			// default url.
			if(type.equals("html"))
				value=getHtml(value);
			
			// The url defaults to the (possibly html-resolved) value unless an explicit "url" is
			// given. For example, type "html", value "about" and no url gives url =
			// htmls.get("about").
			String url=value;
			if(!item.isNull("url"))
				url=item.getString("url");
			
			if(!item.isNull("icon"))
				icon=item.getString("icon");
			if(!item.isNull("style"))
				style=item.getString("style");
			if(!item.isNull("price"))
				price=item.getInt("price");
			
			TabItemTable tab=new TabItemTable(parent,
					id,type,
					name,url,
					icon,style,
					price);
			
			if(!item.isNull("title")){
				tab.setTitle(parseTextOptions(item.getJSONObject("title")));
			}
			
			if(!item.isNull("description"))
				tab.setDescription(parseTextOptions(item.getJSONObject("description")));
			
			if(!item.isNull("background")){
				JSONObject background=item.getJSONObject("background");
				String type_value="";
				String value_value="";
				
				if(!background.isNull("type"))
					type_value=background.getString("type");
				if(!background.isNull("value"))
					value_value=background.getString("value");
				
				tab.setBg(type_value, value_value);
			}
			
			DatabaseHelperFactory.getHelper().getTabItem().create(tab);
		
		}
	}
	
	/**
	 * Parses the tabs of a viewPager or the items of a list into TabItemTable rows under the
	 * screen. Each row is saved before its own children. An item's children come from "content" if
	 * present; otherwise nested "items" go through parseTabItems.
	 */
	private void parseScreenItems(ScreenTable parent,JSONArray list) throws SQLException, JSONException{
		for(int j=0; j<list.length(); j++){
			
			JSONObject item=list.getJSONObject(j);
		
			String name="";
			String id="";
			String value="";
			String type="";
			String icon="";
			String style="";
			String url;
			int price=0;
			
			if(!item.isNull("name"))
				name=item.getString("name");
			if(!item.isNull("id"))
				id=item.getString("id");
			if(!item.isNull("value"))
				value=item.getString("value");
			if(!item.isNull("type"))
				type=item.getString("type");
			if(type.equals("html"))
				value=getHtml(value);
			
			url=value;
			if(!item.isNull("url"))
				url=item.getString("url");
			if(!item.isNull("icon"))
				icon=item.getString("icon");
			if(!item.isNull("style"))
				style=item.getString("style");
			if(!item.isNull("price"))
				price=item.getInt("price");
			
			TabItemTable tab=new TabItemTable(parent,
					id,type,
					name,url,icon,
					style,
					price);
			
			if(!item.isNull("title")){
				tab.setTitle(parseTextOptions(item.getJSONObject("title")));
			}
			
			if(!item.isNull("description"))
				tab.setDescription(parseTextOptions(item.getJSONObject("description")));
			
			if(!item.isNull("background")){
				JSONObject background=item.getJSONObject("background");
				String type_value="";
				String value_value="";
				
				if(!background.isNull("type"))
					type_value=background.getString("type");
				if(!background.isNull("value"))
					value_value=background.getString("value");
				
				tab.setBg(type_value, value_value);
			}
			
			DatabaseHelperFactory.getHelper().getTabItem().create(tab);
			
			// Each content entry becomes a TabItemContentTable row under this tab, or an image row
			// when it has no type.
			if(!item.isNull("content")){
				JSONArray contents=item.getJSONArray("content");
				
				for(int k=0; k<contents.length(); k++){
					JSONObject contentsJson=contents.getJSONObject(k);
					String value_c="";
					String type_c="";
					String color_c="";
					int size_c=0;
					String font_c="";
					String click_c="";
					
					// Entries without a type are plain images
					if(contentsJson.isNull("type")){
						if(contentsJson.isNull("value"))
							continue;
						DatabaseHelperFactory.getHelper().getImage().create(new ImageTable(tab,contentsJson.getString("value")));
						continue;
					}
					if(!contentsJson.isNull("value"))
						value_c=contentsJson.getString("value");
					if(!contentsJson.isNull("type"))
						type_c=contentsJson.getString("type");
					if(!contentsJson.isNull("color"))
						color_c=contentsJson.getString("color");
					// The size defaults to 0 here, unlike the -1 used for text options.
					if(!contentsJson.isNull("size"))
						size_c=contentsJson.getInt("size");
					if(!contentsJson.isNull("font"))
						font_c=getFont(contentsJson.getString("font"));
					// Both "style" and "click" are written into click_c, and "click" is read
					// second, so it wins. "background" is used only when both left it empty. For
					// example, style "a" with no click gives "a"; style "a" with click "b" gives
					// "b".
					if(!contentsJson.isNull("style"))
						click_c=contentsJson.getString("style");
					if(!contentsJson.isNull("click"))
						click_c=contentsJson.getString("click");
					
					
					if(TextUtils.isEmpty(click_c) && !contentsJson.isNull("background"))
						click_c=contentsJson.getString("background");
					
					if(type_c.equals("html"))
						value_c=getHtml(value_c);
					
					// The url is reset for every content entry, starting from the resolved value,
					// so an earlier entry's url does not carry over.
					url=value_c;
					if(!contentsJson.isNull("url"))
						url=contentsJson.getString("url");
					
					TabItemContentTable tableContent=new TabItemContentTable(tab,type_c,url,font_c,color_c,size_c,click_c);
					DatabaseHelperFactory.getHelper().getTabContents().create(tableContent);
				}
			}else if(!item.isNull("items")){
				parseTabItems(tab,item.getJSONArray("items"));
			}
			
		}
	}
	
	/**
	 * HashMap lookup: an id missing from htmls gives null, which then becomes the item's value and
	 * default url.
	 */
	private String getHtml(String key){
		return htmls.get(key);
	}
	
	/**
	 * Saves one PageContentTable row per typed entry, attached to the page screen. Entries without
	 * a type are skipped. The click field follows the same style, click, then background priority
	 * as tab content. The value is stored directly, and no "url" key is read.
	 */
	private void parsePageContents(ScreenTable table, JSONArray content) throws SQLException, JSONException  {
		for(int i=0; i<content.length();i++){
			JSONObject item=content.getJSONObject(i);
			
			String value="";
			String type="";
			String color="";
			String font="";
			int size=0;
			String click="";
			
			if(item.isNull("type"))
				continue;
			
			if(!item.isNull("value"))
				value=item.getString("value");
			if(!item.isNull("type"))
				type=item.getString("type");
			if(!item.isNull("color"))
				color=item.getString("color");
			if(!item.isNull("size"))
				size=item.getInt("size");
			if(!item.isNull("font"))
				font=getFont(item.getString("font"));
			if(!item.isNull("style"))
				click=item.getString("style");
			if(!item.isNull("click"))
				click=item.getString("click");
			
			if(TextUtils.isEmpty(click) && !item.isNull("background"))
				click=item.getString("background");
			
			if(type.equals("html"))
				value=getHtml(value);
			

			DatabaseHelperFactory.getHelper().getPageContent().create(new PageContentTable(
					table,type,value,
					font,
					color,
					size,
					click));
		}
	}
	
	/**
	 * Gallery images attach straight to the screen, unlike typeless content images, which attach
	 * to a tab item. Entries without a value are skipped.
	 */
	private void parseGalleryImages(ScreenTable table, JSONArray content) throws SQLException, JSONException  {
		for(int i=0; i<content.length();i++){
			JSONObject item=content.getJSONObject(i);
			
			if(item.isNull("value"))
				continue;
			
			DatabaseHelperFactory.getHelper().getImage().create(new ImageTable(table, item.getString("value")));
		}
	}
}
