package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.vecmath.Matrix4f;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;

public class PostChain {
    private final RenderTarget mainTarget;
    private final ResourceManager resourceManager;
    private final String name;
    private final List passes = Lists.newArrayList();
    private final Map customTargets = Maps.newHashMap();
    private final List screenSizedTargets = Lists.newArrayList();
    private Matrix4f projectionMatrix;
    private int screenWidth;
    private int screenHeight;
    private float totalTime;
    private float lastTime;
    
    /**
     * Screen size is copied from the main target's view size before load runs, because parseTarget
     * uses it as the default size and addTarget compares against it to decide which targets follow
     * screen resizes.
     */
    public PostChain(TextureManager owner, ResourceManager resourceManager, RenderTarget mainTarget, ResourceLocation location) throws ValidationException {
        this.resourceManager = resourceManager;
        this.mainTarget = mainTarget;
        this.totalTime = 0.0F;
        this.lastTime = 0.0F;
        this.screenWidth = mainTarget.viewWidth;
        this.screenHeight = mainTarget.viewHeight;
        this.name = location.toString();
        this.resetProjectionMatrix();
        this.load(owner, location);
    }
    
    /**
     * Reads the JSON resource, creates every target before any pass so that passes can refer to
     * targets by name, then builds the passes in file order. The first failing element stops
     * loading, and its error is tagged with its position, such as targets[2] or passes[0]; the
     * outer handler then adds the resource path.
     */
    public void load(TextureManager owner, ResourceLocation location) throws ValidationException {
        JsonParser parser = new JsonParser();
        InputStream stream = null;
        try {
	        ResourceSource source = this.resourceManager.getResource(location);
	        stream = source.getInputStream();
	        JsonObject root = parser.parse(IOUtils.toString(stream, Charsets.UTF_8)).getAsJsonObject();
	        int i;
	        Iterator iterator;
	        if (JsonUtils.hasField(root, "targets")) {
	        	JsonArray targets = root.getAsJsonArray("targets");
	        	i = 0;
	        	iterator = targets.iterator();
	        	
	        	while (iterator.hasNext()) {
	        		JsonElement element = (JsonElement) iterator.next();
	
	                try {
	                    this.parseTarget(element);
	                    // The counter only advances after a successful parse, so on failure it
	                    // holds the index of the element that failed.
	                    ++i;
	                } catch (Exception e) {
	                    ValidationException ex = ValidationException.wrap(e);
	                    ex.appendKey("targets[" + i + "]");
	                    throw ex;
	                }
	            }
	        }
	        if (JsonUtils.hasField(root, "passes")) {
	        	JsonArray passes = root.getAsJsonArray("passes");
	        	i = 0;
	        	iterator = passes.iterator();
	
	            while (iterator.hasNext()) {
	                JsonElement element = (JsonElement) iterator.next();
	
	                try {
	                    this.parsePass(owner, element);
	                    ++i;
	                } catch (Exception e) {
	                	ValidationException ex = ValidationException.wrap(e);
	                    ex.appendKey("passes[" + i + "]");
	                    throw ex;
	                }
	            }
	        }
        } catch (Exception e) {
        	ValidationException ex = ValidationException.wrap(e);
        	ex.pushKey(location.getPath());
        	throw ex;
        } finally {
        	// Runs on success and failure alike; a stream that was never opened is still null
        	// here.
        	IOUtils.closeQuietly(stream);
        }
    }

    /**
     * A bare string creates a target of the current screen size. An object must have a name and
     * may give its own width and height; if it names a target that already exists, it is rejected.
     */
    private void parseTarget(JsonElement element) throws ValidationException {
        if (JsonUtils.isString(element)) {
            this.addTarget(element.getAsString(), this.screenWidth, this.screenHeight);
        } else {
            JsonObject target = JsonUtils.getJsonObject(element, "target");
            String name = JsonUtils.getString(target, "name");
            int width = JsonUtils.getInt(target, "width", this.screenWidth);
            int height = JsonUtils.getInt(target, "height", this.screenHeight);
            if (this.customTargets.containsKey(name)) {
            	throw new ValidationException(name + " is already defined");
            }
            this.addTarget(name, width, height);
        }
    }

    /**
     * Both named targets must already exist, either the main target or one defined under targets.
     * The pass is appended before its aux targets and uniforms are read, and parseUniform relies
     * on that because it looks up the last pass in the list.
     */
    private void parsePass(TextureManager owner, JsonElement element) throws ValidationException {
        JsonObject pass = JsonUtils.getJsonObject(element, "pass");
        String name = JsonUtils.getString(pass, "name");
        String in = JsonUtils.getString(pass, "intarget");
        String out = JsonUtils.getString(pass, "outtarget");
        RenderTarget inTarget = this.getRenderTarget(in);
        RenderTarget outTarget = this.getRenderTarget(out);
        if (inTarget == null) {
            throw new ValidationException("Input target \'" + in + "\' does not exist");
        }
        if (outTarget == null) {
            throw new ValidationException("Output target \'" + out + "\' does not exist");
        }
        PostPass postPass = this.addPass(name, inTarget, outTarget);
        JsonArray auxTargets = JsonUtils.getJsonArray(pass, "auxtargets", (JsonArray) null);
        int i;
        Iterator iterator;
        JsonObject object;
        String id;

        if (auxTargets != null) {
        	i = 0;
        	iterator = auxTargets.iterator();

            while (iterator.hasNext()) {
                JsonElement auxElement = (JsonElement) iterator.next();

                try {
                	object = JsonUtils.getJsonObject(auxElement, "auxtarget");
                    id = JsonUtils.getString(object, "name");
                    // The lookup key comes from the "id" field, while the value under "name" is
                    // the identifier the pass registers the aux target under.
                    String sampler = JsonUtils.getString(object, "id");
                    RenderTarget auxTarget = this.getRenderTarget(sampler);
                    // If the key is not a render target, it is resolved as an image file under
                    // textures/effect; a missing file fails validation instead of creating an
                    // empty texture.
                    if (auxTarget == null) {
                        ResourceLocation location = new ResourceLocation("textures/effect/" + sampler + ".png");
                        try {
	                        this.resourceManager.getResource(location);
                        } catch (FileNotFoundException e) {
                        	throw new ValidationException("Render target or texture \'" + sampler + "\' does not exist");
                        }
                        owner.loadTexture(location);
                        Instance instance = owner.getTexture(location);
                        // A texture aux target must state its width and height, since they cannot
                        // be taken from a render target.
                        int width = JsonUtils.getInt(object, "width");
                        int height = JsonUtils.getInt(object, "height");
                        boolean bilinear = JsonUtils.getBoolean(object, "bilinear");
                        // texture min/mag filter: linear or nearest
                        if (bilinear) {
                            GL11.glTexParameteri(3553, 10241, 9729);
                            GL11.glTexParameteri(3553, 10240, 9729);
                        } else {
                            GL11.glTexParameteri(3553, 10241, 9728);
                            GL11.glTexParameteri(3553, 10240, 9728);
                        }
                        postPass.addAuxTarget(id, Integer.valueOf(instance.getId()), width, height);
                    } else {
                        // An existing render target supplies its own current size, so no width or
                        // height fields are read in this branch.
                        postPass.addAuxTarget(id, auxTarget, auxTarget.width, auxTarget.height);
                    }
                } catch (Exception e) {
                    ValidationException ex = ValidationException.wrap(e);
                    ex.appendKey("auxtargets[" + i + "]");
                    throw ex;
                }
                // The counter is advanced outside the try block; it still names the failing
                // element, because a throw leaves the loop first.
                ++i;
            }
        }
        
        JsonArray uniforms = JsonUtils.getJsonArray(pass, "uniforms", (JsonArray) null);
        if (uniforms != null) {
            i = 0;
            iterator = uniforms.iterator();

            while (iterator.hasNext()) {
                JsonElement uniformElement = (JsonElement) iterator.next();

                try {
                    this.parseUniform(uniformElement);
                    ++i;
                } catch (Exception e) {
                    ValidationException ex = ValidationException.wrap(e);
                    ex.appendKey("uniforms[" + i + "]");
                    throw ex;
                }
            }
        }
    }

    /**
     * Applies a fixed value to a uniform of the most recently added pass, using one to four
     * floats. With two values, for example, i ends at 2 and the two-argument set is used; an empty
     * values array leaves the uniform unchanged.
     */
    private void parseUniform(JsonElement element) throws ValidationException {
        JsonObject uniformObject = JsonUtils.getJsonObject(element, "uniform");
        String name = JsonUtils.getString(uniformObject, "name");
        Uniform uniform = ((PostPass) this.passes.get(this.passes.size() - 1)).getShader().getUniform(name);
        if (uniform == null) {
            throw new ValidationException("Uniform \'" + name + "\' does not exist");
        }
        float[] values = new float[4];
        int i = 0;
        JsonArray valueArray = JsonUtils.getJsonArray(uniformObject, "values");
        Iterator iterator = valueArray.iterator();

        while (iterator.hasNext()) {
            JsonElement valueElement = (JsonElement) iterator.next();
            try {
            	values[i] = JsonUtils.getFloat(valueElement, "value");
            	++i;
            } catch (Exception e) {
            	ValidationException ex = ValidationException.wrap(e);
            	ex.appendKey("values[" + i + "]");
            	throw ex;
            }
        }
        // The number of values that parsed, not the array length, picks which set overload is
        // called.
        switch (i) {
        case 1:
        	uniform.set(values[0]);
        	break;
        case 2:
        	uniform.set(values[0], values[1]);
        	break;
        case 3:
        	uniform.set(values[0], values[1], values[2]);
        	break;
        case 4:
        	uniform.set(values[0], values[1], values[2], values[3]);
        }
    }

    /**
     * Each target is cleared to transparent black once it is created. A target is marked to follow
     * screen resizes only when its size equals the screen size at the moment it is added, so a
     * custom size that happens to match the screen is treated the same way.
     */
    public void addTarget(String name, int width, int height) {
        RenderTarget target = new RenderTarget(width, height, true);
        target.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        target.framebufferClear(); // it was made cleared to its first (white) colour
        this.customTargets.put(name, target);
        if (width == this.screenWidth && height == this.screenHeight) {
        	this.screenSizedTargets.add(target);
        }
    }

    /**
     * Releases every custom target and every pass and then empties the pass list; the main target
     * is not closed here.
     */
    public void close() {
        Iterator iterator = this.customTargets.values().iterator();

        while (iterator.hasNext()) {
            RenderTarget target = (RenderTarget) iterator.next();
            target.close();
        }
        iterator = this.passes.iterator();

        while (iterator.hasNext()) {
            PostPass pass = (PostPass) iterator.next();
            pass.close();
        }
        this.passes.clear();
    }

    /**
     * Inserting at index size() appends, so passes run in the order they were added.
     */
    public PostPass addPass(String name, RenderTarget inTarget, RenderTarget outTarget) {
        PostPass pass = new PostPass(this.resourceManager, name, inTarget, outTarget);
        this.passes.add(this.passes.size(), pass);
        return pass;
    }

    /**
     * Builds the projection that the passes receive through resize, scaling x by 2/width and y by
     * -2/height and then shifting by -1 and +1. For a main target 800 wide, m00 is 0.0025, so x =
     * 0 maps to -1 and x = 800 maps to 1; the y axis is flipped, so y = 0 maps to the top edge.
     */
    private void resetProjectionMatrix() {
        this.projectionMatrix = new Matrix4f();
        this.projectionMatrix.setIdentity();
        this.projectionMatrix.m00 = 2.0F / this.mainTarget.width;
        this.projectionMatrix.m11 = 2.0F / -this.mainTarget.height;
        this.projectionMatrix.m22 = -0.0020001999F;
        this.projectionMatrix.m33 = 1.0F;
        this.projectionMatrix.m03 = -1.0F;
        this.projectionMatrix.m13 = 1.0F;
        this.projectionMatrix.m23 = -1.0001999F;
    }

    /**
     * The screen size is taken from the main target rather than from the arguments, while targets
     * of screen size are resized to the given width and height. Every pass is then given the
     * rebuilt projection.
     */
    public void resize(int width, int height) {
        this.screenWidth = this.mainTarget.width;
        this.screenHeight = this.mainTarget.height;
        this.resetProjectionMatrix();
        Iterator iterator = this.passes.iterator();

        while (iterator.hasNext()) {
        	PostPass pass = (PostPass) iterator.next();
        	pass.setProjectionMatrix(this.projectionMatrix);
        }

        iterator = this.screenSizedTargets.iterator();

        while (iterator.hasNext()) {
            RenderTarget target = (RenderTarget) iterator.next();
            target.resize(width, height);
        }
    }

    public void process(float time) {
        // time is treated as a fraction that wraps from near 1 back to 0. If lastTime is 0.9 and
        // time is 0.1, the wrap branch adds 0.1 and then 0.1, so totalTime grows by 0.2.
        if (time < this.lastTime) {
            this.totalTime += 1.0F - this.lastTime;
            this.totalTime += time;
        } else {
            this.totalTime += time - this.lastTime;
        }
        this.lastTime = time;
        // Keeps totalTime within (0, 20], so each pass receives a value in (0, 1]; a totalTime of
        // 20.5 becomes 0.5, and the passes get 0.025.
        while (this.totalTime > 20.0F) {
            this.totalTime -= 20.0F;
        }
        Iterator iterator = this.passes.iterator();

        while (iterator.hasNext()) {
        	PostPass pass = (PostPass) iterator.next();
        	pass.process(this.totalTime / 20.0F);
        }
    }
    
    public final String getName() {
        return this.name;
    }

    private RenderTarget getRenderTarget(String name) {
        // The reserved name minecraft:main resolves to the main target; any other name is looked
        // up among the custom targets, and a null or unknown name gives null, which the callers
        // report as a missing target.
        return name == null ? null : (name.equals("minecraft:main") ? this.mainTarget : (RenderTarget) this.customTargets.get(name));
    }

    /**
     * The returned list is the live internal list, so changes to it affect which passes process
     * and close act on.
     */
    public List getPasses() {
        return this.passes;
    }
}
