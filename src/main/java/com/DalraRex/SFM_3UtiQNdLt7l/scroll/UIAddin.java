/*
 * Runs the stack of UI forms for the game's add-in layer: forms are queued by openForm and
 * closeForm and applied at the start of each render call, then the visible ones are drawn bottom
 * to top, followed by popups and tips. Mouse events walk the same stack from the top down. Tasks
 * posted from other threads, and named script runnables, run at the end of every render. The
 * add-in also builds dialogs from UI files, tracks which animation ids are loaded, and creates
 * script-bound widgets that share one ScriptContext, so bindContext must run before any of these.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.game.addin.common.InitParams;
import com.game.addin.ui.AddinBase;
import com.game.addin.ui.layout.LayoutUpdater;
import com.game.addin.ui.resource.ResourceManager;
import com.game.addin.ui.script.ScriptContext;
import com.game.addin.ui.script.binding.MainloopRunnable;
import com.game.addin.ui.script.binding.ScriptButton;
import com.game.addin.ui.script.binding.ScriptCheckBox;
import com.game.addin.ui.script.binding.ScriptFont;
import com.game.addin.ui.script.binding.ScriptGroup;
import com.game.addin.ui.script.binding.ScriptHandler;
import com.game.addin.ui.script.binding.ScriptImage;
import com.game.addin.ui.script.binding.ScriptLabel;
import com.game.addin.ui.script.binding.ScriptList;
import com.game.addin.ui.script.binding.ScriptPicture;
import com.game.addin.ui.script.binding.ScriptProgressBar;
import com.game.addin.ui.script.binding.ScriptSprite;
import com.game.addin.ui.script.binding.ScriptTextField;
import com.game.addin.ui.script.binding.ScriptTimer;
import com.game.addin.ui.script.binding.ScriptTree;
import com.game.addin.ui.sprite.SpriteManager;
import com.game.addin.ui.widget.overlay.PopupManager;
import com.game.addin.ui.widget.overlay.TipManager;
import com.game.base.math.geom.Point;
import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;
import com.game.base.view.MouseEventArgs;
import com.game.base.view.Viewport;
import com.game.core.app.AppContext;
import com.game.core.io.resource.Resource;
import com.game.platform.system.Canvas;
import com.game.platform.system.Storage;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class UIAddin
  extends AddinBase  {
	/**
	 * Set by the constructor and cleared by dispose; getInstance throws while it is null.
	 */
	private static UIAddin instance ;
	/**
	 * Form stack in draw order: the last entry is the topmost form and gets mouse events first.
	 */
	private List<Form> forms ;
	/**
	 * Queued opens and closes; render applies closes first, then opens, so a form opened and
	 * closed in the same frame is still added.
	 */
	private List<Form> pendingAddForms ;
	private List<Form> pendingRemoveForms ;
	private Form activeForm ;
	/*在主循环中同步执行的任务*/
	private List<Runnable> mainloopTasks ;
	/**
	 * Lets render skip taking the lock on mainloopTasks when nothing has been posted.
	 */
	private int pendingRunnableCount;
	private ScriptContext scriptContext ;
	private ResourceManager resources;
	private LayoutUpdater layoutUpdater;
	private EventArgs eventArgs ;
	private MouseEventArgs screenMouseEventArgs;
	private MouseEventArgs mouseEventArgs;
	private Viewport viewport ;
	/**
	 * Set by requestRefresh and consumed by the next render, which re-picks the active form.
	 */
	private boolean refreshPending = false;
	/**
	 * Animation ids currently held for forms; reading a dialog passes the whole list to the
	 * loader.
	 */
	private List<Short> loadedAnimationIDs ;
	/**
	 * One-shot exclusion list: readAnimationIDs clears it after reading a single dialog.
	 */
	private short[] donotLoadAnimationIDs;
	/**
	 * Press position for each pointer id, used as the origin of drag deltas and dropped on
	 * release.
	 */
	private Hashtable<Integer,Point> mouseDownPositions;
	/**
	 * New entries go in at index 0 and the list is run from the end, so the oldest live runnable
	 * runs first in each frame.
	 */
	private List<MainloopRunnable> mainloopRunnables;
	private TipManager tipManager ; 
	private Hashtable<String,Resource.Handler> handlerCache;
	
	public UIAddin( ) {
		 super();
		 instance = this;
		 forms = new ArrayList<Form>() ;
		 mainloopTasks = new ArrayList<Runnable> ();
		 eventArgs = new EventArgs() ;
		 screenMouseEventArgs =new MouseEventArgs();
		 mouseEventArgs =new MouseEventArgs();
		 viewport =new Viewport();
		 loadedAnimationIDs = new ArrayList<Short>();
		 pendingAddForms = new ArrayList<Form>();
		 pendingRemoveForms = new ArrayList<Form>();
		 mouseDownPositions = new Hashtable<Integer,Point> ();
		 mainloopRunnables = new ArrayList<MainloopRunnable> ();
		 tipManager = new TipManager ();
	}
	
	public static UIAddin getInstance(){
		if(instance == null)  throw new NullPointerException("UIAddin未初始化!");
		 return instance;
	}

	public void addTipText(int x,int y,String text,long expire,byte alignment,byte direction,short boxWidth,short boxHeight,short textOffsetX,short textOffsetY){
	    tipManager.addTip(x , y , text , expire ,0x00ffffff, alignment,direction,boxWidth, boxHeight,textOffsetX,textOffsetY);
	}
	
	
	public void clearTipText(){
		tipManager.clear();
	}
	
	/**
	 * Can be called from any thread; the task runs on the render thread at the end of the next
	 * render call.
	 */
	public void postRunnable(Runnable task){
		synchronized(mainloopTasks){
			 mainloopTasks.add(task);
			 pendingRunnableCount++;
		}
	}
	
	
	public void addMainloopRunnable(String handlerName){
		addMainloopRunnable(handlerName,0);
	}
	
	public void addMainloopRunnable(String handlerName, int nDelay){
		// A handler name already in the list and not removed is ignored, so each name has at most
		// one live runnable.
		for(MainloopRunnable runnable : mainloopRunnables){
			if(runnable.matches(handlerName) && !runnable.removed) return;
		}
		// The delay is passed as given to MainloopRunnable.
		mainloopRunnables.add(0, new MainloopRunnable(scriptContext,handlerName,nDelay));
	}
	
	/**
	 * Only flags the first entry with this name; it is disposed and taken out of the list during
	 * the next runMainloopRunnables pass.
	 */
	public void removeMainloopRunnable(String handlerName){
		for(MainloopRunnable runnable : mainloopRunnables){
			if(runnable.matches(handlerName)){
				runnable.removed = true;
				return;
			}	
		}
	}
	
	public void setMainloopRunnablePause(String handlerName,boolean bPaused){
		for(MainloopRunnable runnable : mainloopRunnables){
			if(runnable.matches(handlerName)){
				runnable.paused = bPaused;
				return;
			}	
		}
	}
	
	/**
	 * Drops the id only when no open or queued form still uses it; forms waiting to close are not
	 * counted.
	 */
	public void unloadAnimationID(Short nID){
		boolean isUsed = isAnimationUsedBy(forms,nID);
		if(!isUsed) isUsed = isAnimationUsedBy(pendingAddForms,nID);
		if(!isUsed)  loadedAnimationIDs.remove(nID);
	}
	
	private boolean isAnimationUsedBy(List<Form> forms,short nID){
		for(Form form : forms){
			if(pendingRemoveForms.contains(form))continue;
			if(form.usesAnimation(nID))return true;
		}
		return false;
	}
	
	public List<Form> getForms( ) {
		return forms ;
	}
	
	public void openForm(Form newForm){
		if(!pendingAddForms.contains(newForm)){
		  pendingAddForms.add(newForm);
		}
	}
	
	public void requestRefresh(){
		 refreshPending = true;
	}
	
	/**
	 * Closing a form also closes every form above it. For stack [A,B,C], closing A queues A, then
	 * C, then B, and marks C and B as closing so they are neither drawn nor sent events before the
	 * next render.
	 */
	public void closeForm(Form exitForm)  {
		if(!pendingRemoveForms.contains(exitForm)){
		  pendingRemoveForms.add(exitForm);
		}
		int formCount = forms.size() ;
		int exitIndex = forms.indexOf(exitForm) ;
		if(exitIndex!=-1){
		   for(int i = formCount-1 ; i>exitIndex; i--){
			   Form form = forms.get(i) ;
			   if(!pendingRemoveForms.contains(form)){
			      pendingRemoveForms.add(form);
			   }
			   form.markClosing();
		   }
		}
	}
	
	private void flushPendingForms( ) {
		if(pendingAddForms.size() ==0) return;	
	    // The size is read again on each pass, so a form queued by open() or activate() of another
	    // form is opened in the same flush.
	    for(int i=0;i<pendingAddForms.size();i++){
	    	Form newForm = pendingAddForms.get(i) ;
	    	if(newForm!= null&& !newForm.isDisposed()){
	    	   forms.add(newForm);
		       // Each opened form becomes active in turn, so the last one in the queue ends up
		       // active.
		       activeForm = newForm;	
			   activeForm.open(eventArgs) ;
			   activeForm.activate(eventArgs)  ;
			   layoutUpdater.execute();
	    	}
	    }
	    pendingAddForms.clear();
	}
	
	/**
	 * After disposing and removing the queued forms, the topmost form that is not closing is
	 * activated, laid out and refreshed; activeForm stays null if there is none.
	 */
	private void processClosedForms( ) {
		if(pendingRemoveForms.size()==0) return;
		for (Form closedForm : pendingRemoveForms){
			if(!closedForm.isDisposed()) closedForm.dispose() ;
		    forms.remove(closedForm) ;
	    }
		pendingRemoveForms.clear();
		activeForm = null;
		for(int i=forms.size()-1;i>-1;i--){
			Form form = forms.get(i);
			if(form ==null || form.isClosing()) continue;
			activeForm = form;
			activeForm.activate(eventArgs)  ;
			layoutUpdater.execute();
			activeForm.refresh();
			break;
		}
	}
	
	private Form findTopVisibleForm( ) {
		for(int i=forms.size()-1;i>-1;i--){
			Form form = forms.get(i);
			if(form ==null || form.isDisposed() || form.isClosing()) continue;   
            return form;
		}
		return null;
	}	

	/**
	 * True until a LayoutUpdater has been bound, and again after dispose has nulled the fields, so
	 * render does nothing in either state.
	 */
	private boolean isNotReady( ) {
		return forms==null || viewport ==null || layoutUpdater==null||mainloopTasks==null||pendingRemoveForms==null 
				|| pendingAddForms==null|| mainloopRunnables == null|| tipManager == null;
	}
	
	/**
	 * Per frame, in order: apply closes, apply opens, re-pick the active form if asked, draw the
	 * visible forms, popups and tips, then run posted tasks and main-loop runnables.
	 */
	public void render(Canvas g,boolean toScreen) {
		if(isNotReady())return ;
		processClosedForms();
		flushPendingForms();
		if(forms.size()==0)return;
		if(refreshPending){
			refreshPending = false;
			Form topForm = findTopVisibleForm();
			if(activeForm != topForm){
			   activeForm = topForm;	
			   activeForm.activate(eventArgs)  ;
			   layoutUpdater.execute();
			}
		}
		int x = g.getClipX();
		int y = g.getClipY();
		int w = g.getClipWidth();
		int h = g.getClipHeight( );
		// The viewport takes the canvas clip rectangle, and each visible form is fitted to it
		// before being drawn.
		viewport.attach(g);
		viewport.setBounds(x ,y,w ,h);
		// All forms are drawn only when some form is active.
		if(activeForm!=null){
			for(Form form : forms){
				if(form!=null &&!form.isDisposed() && !form.isClosing() &&form.isVisible()){
				     form.applyViewport(viewport);
				     layoutUpdater.draw(g,form);
				}
			}
		}
		PopupManager.getInstance().draw(g);
		tipManager.draw(g,0,0);
		if(pendingRunnableCount > 0){
			synchronized(mainloopTasks){
				// Tasks run while the lock is held, so postRunnable from another thread waits
				// until the batch has finished.
				for(Runnable runnable : mainloopTasks){
			         runnable.run();
				}
			    mainloopTasks.clear();
			    pendingRunnableCount = 0;
			}
		}
		runMainloopRunnables();
	}
	
	/**
	 * Walks from the end so that flagged entries can be removed by index without skipping any.
	 */
	private void runMainloopRunnables(){
		int idx ,nCount = mainloopRunnables.size();
		if(nCount>0){
			MainloopRunnable runnable;
			for(idx = nCount-1 ; idx > -1; idx--  ){
				runnable = mainloopRunnables.get(idx);
				if(runnable.removed){
					 runnable.dispose() ;
				     mainloopRunnables.remove(idx);
				}else{
				     int count = mainloopRunnables.size();
			         runnable.run();
				     // One added while it ran went in at index 0 and moved the rest up.
				     idx += mainloopRunnables.size() - count;
				}
			}
		}
	}
	
	/***
	 *   分发事件给激活窗口.
	 */
	public void dispatchActiveFormEvent(){
		if(activeForm != null){
			activeForm.fireEvent(EventArgs.DEFAULT);
		}
	}
	
	public Form getActiveForm( ) {
		 return activeForm;
	}
	
	public MouseEventArgs getScreenMouseEventArgs( ) {
		return screenMouseEventArgs;
	}

	/**
	 * Type 0 is press, 1 is release and 2 is drag. Nothing happens while there is no active form.
	 */
	public void onMouseEvent(int type, int x,int y, int ani,int frameIdx,int pointerId){
		if(activeForm==null||screenMouseEventArgs == null) return ;
		screenMouseEventArgs.set(x ,y, type);
		switch(type){
		case 0:{ // 按下
			mouseDownPositions.put(pointerId,new Point(x,y));
			boolean onForm;
			for(int i =forms.size()-1; i>-1; i-- ){
				Form form = forms.get(i);
				if(form.isClosing() ) continue;
				if(!form.isVisible()||form.isDisposed()) continue;	
				mouseEventArgs.set(x ,y, type);
				onForm = form.onMouseDown(mouseEventArgs, pointerId);
				// The event stops at the first form that takes it: one hit and not set to let
				// presses through, or one missed and not set to let presses outside through.
				// Otherwise it goes on to the form below.
				if((onForm && !form.isMousePenetrate()) || (!onForm && !form.isMousePenetrateOutside())) return;
			}
			break;
		}
		case 2:{ // 拖动
			// A drag with no recorded press for this pointer is ignored. dx and dy are measured
			// from the press point, not from the last drag.
			Point downPos = mouseDownPositions.get(pointerId);
			if(downPos != null){
				mouseEventArgs.set(x ,y, type);
				int dx = x-downPos.getX();
				int dy = y - downPos.getY();
				boolean onForm;
				for(int i =forms.size()-1;i>-1;i--  ){
					Form form = forms.get(i);
					if(form.isClosing() ) continue;
					if(!form.isVisible()||form.isDisposed()) continue;	
				    onForm = form.onMouseDrag(mouseEventArgs, pointerId,dx,dy,ani,frameIdx);
				    if((onForm && !form.isMousePenetrate()) || (!onForm && !form.isMousePenetrateOutside())) return;
				}
			}
			break;
		 }
		case 1:{ // 抬起
			mouseDownPositions.remove(pointerId);
			// A release reaches every visible form that is not closing, with no early stop, so
			// each form can end its own press state.
			for(int i =forms.size()-1; i>-1; i-- ){
				Form form = forms.get(i);
				if(form.isClosing() ) continue;
				if(!form.isVisible()||form.isDisposed()) continue;
				mouseEventArgs.set(x ,y, type);
				form.onMouseUp(mouseEventArgs, pointerId);
			}
			break;
		}
		}	
	}

	@Override
	public void bindContext(AppContext oTop,Object oBindThings){
		// Each kind of bound object fills one field; the sprite manager is used only to build the
		// animation loader for storage directory 7.
		if(oBindThings instanceof ScriptContext){
			scriptContext=(ScriptContext)oBindThings ;
		}else if(oBindThings instanceof SpriteManager){
		    animationLoader = ((SpriteManager)oBindThings).createAnimationLoader(Storage.appendSuffix(Storage.appendDir(new StringBuilder(),(byte)7)).toString());
		}else if(oBindThings instanceof ResourceManager){
			resources=(ResourceManager)oBindThings ;
		}else if(oBindThings instanceof LayoutUpdater){
			layoutUpdater=(LayoutUpdater)oBindThings ;
		}
	}

	@Override
	public void onInit(InitParams init){
		super.register(this);
	}
	
	@Override
	public  void dispose( ) {
		 mainloopTasks.clear();
		 mainloopTasks = null;
		 eventArgs = null ;
		 screenMouseEventArgs = null;
		 mouseEventArgs = null;
		 viewport.dispose();
		 viewport = null;
		 animationLoader = null ;
		 for(Form form : forms){
			if(!form.isDisposed()) form.dispose() ;
		 }
		
		 forms.clear();
		 forms = null ;
		 
		 loadedAnimationIDs.clear();
		 loadedAnimationIDs = null;
		 
		 pendingAddForms.clear();
		 pendingAddForms = null; 
		 
		 pendingRemoveForms.clear();
		 pendingRemoveForms = null;
		 
		 mouseDownPositions.clear();
		 mouseDownPositions = null;
		 
		 mainloopRunnables.clear();
		 mainloopRunnables = null;
		
		 scriptContext = null;
		 layoutUpdater = null;
		 resources = null;
		 
		 if(handlerCache!=null){
			 handlerCache.clear();
			 handlerCache = null;
		 }
		 
		 instance = null;
		 
		 PopupManager.getInstance().dispose();
		 tipManager.dispose();
		 tipManager = null;
	}
    /**
     * Maps the type byte of the UI file format to an element class. Any other byte gives null, and
     * readElement then fails with a NullPointerException.
     */
    private Element createElement(byte nType){
    	 switch(nType){
    	 case 0x01:
    		 return new Panel();
    	 case 0x02:
    		 return  new Label();
    	 case 0x03:
    		 return  new Picture();
    	 case 0x04:
    		 return  new Form();
    	 case 0x05:
    		 return  new AutoScrollList();
    	 case 0x06:
    		 return  new ScrollItem();
    	 case 0x07:
    		 return  new ListHeader(); 
    	case 0x09:
    		return new Button();
    	case 0x0a:
    		return new Tree();
    	case 0x0b:
    		return new ProgressBar();	
    	case 0x0c:
   		    return new CheckBox();	
    	 }
    	 return null;
    }
    
    public void setDonotLoadAnimationIDs(short ...ids){
    	donotLoadAnimationIDs = ids;
    }
    
    /**
     * Reads a dialog file: an animation id header, then a tree of elements whose root must be a
     * Form. The stream is closed even if reading fails. Any exception is printed, and null is
     * returned when the read fails.
     */
    public Form createDialog(String path){
    	Form form = null;
   		try{
   		StringBuilder x =Storage.appendUiPath(new StringBuilder(),path); 
   		path = x.toString();
   		  x.delete(0,x.length());
   		DataInputStream in = new DataInputStream(Storage.open(path));
   		try{
   		short[] ids = readAnimationIDs(in);
   		form = (Form)readElement(in) ;
   		form.setAnimationIDs(ids);
   		}finally{
   		in.close();
   		}
   		// On load, calls the script function named after the form's toString with "_onLoad" added;
   		// script errors are printed and not passed on.
   		form.setOnLoadHandler(new EventHandler(){
			@Override
			public void handle(Object caller,EventArgs e){
				try{
					scriptContext.invoke(caller.toString()+"_onLoad",caller,e);
				}catch(Exception ex){ex.printStackTrace();}
			}
   		});
   		
   		}catch(Exception e){
			   e.printStackTrace();
	}
   		return form;
    }
 
    private boolean isAnimationAllowed(short id){
    	if(donotLoadAnimationIDs == null) return true;
    	for(short donotLoadID : donotLoadAnimationIDs){
    		if(donotLoadID == id){
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Reads a short count, then that many ids. With no exclusion list, every id is kept in file
     * order. Otherwise only allowed ids are kept; e.g. ids 5,6,7 with exclusions {6} give [5,7].
     * The kept ids are added to loadedAnimationIDs, and the whole list, not just this dialog's
     * ids, is sent to the loader.
     */
    private  short[] readAnimationIDs(DataInputStream in)throws Exception{
    	 short count  = in.readShort();
    	 short result [] = null;
    	 List<Short> allowedAnimationIDs = null;
    	 if(donotLoadAnimationIDs == null){
    		 result = new short[count];
    	 }else{
    		 allowedAnimationIDs = new ArrayList<Short>(count);
    	 }
    	 for(short i= 0, id ;i<count;i++){
    		  id = in.readShort();
    		  if(donotLoadAnimationIDs == null){
    		      result[i] = id ;  
    		      if(!loadedAnimationIDs.contains(id)) loadedAnimationIDs.add(id);
    		  }else{
    			  if(isAnimationAllowed(id)) allowedAnimationIDs.add(id);
    		  }
    	 }
    	 if(allowedAnimationIDs != null){
    		 result = new short[allowedAnimationIDs.size()];
    		 for(int i= 0 ;i<result.length;i++){
    			  short id = allowedAnimationIDs.get(i);
    		      result[i] = id ;
    		      if(!loadedAnimationIDs.contains(id)) loadedAnimationIDs.add(id);
    		 }
    		 allowedAnimationIDs.clear();
    	 }
    	 animationLoader.load(Storage.dirs[7], loadedAnimationIDs,  true);
    	 // The exclusions apply to this one dialog only; the next dialog loads every id unless
    	 // setDonotLoadAnimationIDs is called again.
    	 donotLoadAnimationIDs = null;
    	 return result ;
    }
    
	@Override
	public boolean loadAnimation(short nID){
		if(!loadedAnimationIDs.contains(nID)) loadedAnimationIDs.add(nID);
		return loadAnimation( nID, true, true);
	}

	@Override
	public void disposeAnimation(short nID){
		loadedAnimationIDs.remove(Short.valueOf(nID));
		 super.disposeAnimation(nID);
	}
	
    @Override
	public void disposeAnimation(short nID, boolean bClear){
    	loadedAnimationIDs.remove(Short.valueOf(nID));
		 super.disposeAnimation(nID,bClear);
	}

	@Override
	public boolean loadAnimation(short nID,boolean bAnimation,boolean bClear){
		 if(!loadedAnimationIDs.contains(nID)) loadedAnimationIDs.add(nID);
		return loadAnimations(bAnimation,bClear,nID);
	}

	@Override
	public boolean loadAnimations(short ...nID){
		for(short val : nID){
			if(!loadedAnimationIDs.contains(val)) loadedAnimationIDs.add(val);
		}
		return loadAnimations(true,true,nID);
	}

	@Override
	public boolean loadAnimations(boolean bAnimation,boolean bClear,short ...nID){
		for(short val : nID){
			if(!loadedAnimationIDs.contains(val)) loadedAnimationIDs.add(val);
		}
		boolean loaded = super.loadAnimationsFrom(Storage.dirs[7],bAnimation,bClear,nID);
		// An id that failed to load leaves the list, so that later dialogs still load.
		for(short val : nID){
			if(getAnimation(val) == null) loadedAnimationIDs.remove(Short.valueOf(val));
		}
		return loaded;
	}

		/**
		 * Empties the whole loadedAnimationIDs list whatever ids are given, then passes the given
		 * ids to the base class.
		 */
		@Override
		public void disposeAnimations(short... nID) {
			for(int i= loadedAnimationIDs.size()-1 ; i>-1 ; i--){
				loadedAnimationIDs.remove(loadedAnimationIDs.get(i));
			}
			super.disposeAnimations(nID);
		}		
		@Override
		public void disposeAnimations(boolean clearFrame, short... nID) {
			for(int i= loadedAnimationIDs.size()-1 ; i>-1 ; i--){
				loadedAnimationIDs.remove(loadedAnimationIDs.get(i));
			}
			super.disposeAnimations(clearFrame, nID);
		}
	
	@Override
	public void loadMLGs(int ...nID){
		super.loadMLGsFrom(Storage.dirs[7], nID);
	}

	/**
	 * Reads one type byte, creates that element and lets it read the rest of its own data,
	 * children included, from the same stream.
	 */
	public Element readElement(DataInputStream in)throws Exception{
		byte type = in.readByte() ;
		 Element element =  createElement(type); 
		 return element.read(in);
	}

    /**
     * Script handlers are cached by name, so loads using the same handler name share one
     * ScriptHandler. When element.load returns false, the resource is released here.
     */
    public void loadElement(String path, Element element,int  xPos, int yPos, boolean fit, String handlerName){
    	 Resource buf =resources.getResource(path);
    	 Resource.Handler h = null ;
    	 if(handlerName != null){
    		 if(handlerCache == null) handlerCache =  new Hashtable<String,Resource.Handler>();
    		 h = handlerCache.get(handlerName);
    		 if(h == null) {
    			 h = new ScriptHandler(scriptContext,handlerName);
    		     handlerCache.put(handlerName, h);
    		 }
    	 }
    	 boolean flag = element.load(buf, xPos, yPos, fit,h);
    	 if(!flag)buf.release();
    }

    public void loadDataInto(String path, Element element){
    	element.loadData(resources.getData(path));
    }
    
    /**
     * The script widget factories below all share the bound scriptContext. The variants without
     * "WithOwner" pass null as the owner.
     */
    public ScriptImage newImage(String path){
    	 return new ScriptImage(scriptContext,path);
    }
    
    public ScriptFont newFont(String path){
   	     return new ScriptFont(scriptContext,path);
    }

    public ScriptSprite newSprite(String path){
       return new ScriptSprite(scriptContext,path);
    }
    
    public ScriptLabel newLabel(String uiPath){
        return new ScriptLabel(scriptContext,null,uiPath);
    }

    public ScriptLabel newLabelWithOwner(Object self,String uiPath){
        return new ScriptLabel(scriptContext,self,uiPath);
    }

    public ScriptPicture newPicture(String uiPath){
        return new ScriptPicture(scriptContext,uiPath);
    }

    public ScriptButton newButton(String uiPath){
        return new ScriptButton(scriptContext,uiPath);
    }

    public ScriptTextField newTextField(String uiPath){
        return new ScriptTextField(scriptContext,null,uiPath);
    }

    public ScriptTextField newTextFieldWithOwner(Object self,String uiPath){
        return new ScriptTextField(scriptContext,self,uiPath);
    }
    
    public ScriptCheckBox newCheckBox(String uiPath,int itemSize){
        return new ScriptCheckBox(scriptContext,null,uiPath,itemSize);
    }

    public ScriptCheckBox newCheckBoxWithOwner(Object self,String uiPath,int itemSize){
        return new ScriptCheckBox(scriptContext,self,uiPath,itemSize);
    }    
    
    public ScriptProgressBar newProgressBar(String uiPath){
        return new ScriptProgressBar(scriptContext,uiPath);
    }

    public ScriptList newList(String uiPath){
        return new ScriptList(scriptContext,uiPath);
    } 
    
    public ScriptTimer newTimer(String uiPath){
        return new ScriptTimer(scriptContext,uiPath);
    }

    public ScriptTree newTree(String uiPath){
        return new ScriptTree(scriptContext,uiPath);
    }
    
    public ScriptGroup newGroup(String uiPath){
        return new ScriptGroup(scriptContext,uiPath);
    }
}
