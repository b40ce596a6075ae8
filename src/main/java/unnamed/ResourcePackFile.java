/*
 * Wraps a resource pack on disk, either a folder or a zip, and loads its 'pack' metadata section
 * and its icon. load opens the source, reads the metadata, and falls back to the manager's default
 * icon when reading the icon fails or returns nothing, then closes the source. registerIcon needs
 * icon to be set first, registers the texture only once and binds it on every call. equals and
 * hashCode compare the file name, the folder/zip kind and the modification time, so two wrappers
 * for the same unchanged file are equal.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class ResourcePackFile {
   private final File file;
   private ResourcePack source;
   private PackMetadataSection packMeta;
   private BufferedImage icon;
   private ResourceLocation iconResource;
   final ResourcePackManager owner;

   private ResourcePackFile(ResourcePackManager manager, File file) {
      this.owner = manager;
      this.file = file;
   }

   public void load() throws IOException {
      this.source = this.file.isDirectory() ? new ResourcePackDirectory(this.file) : new ResourcePackZip(this.file);
      this.packMeta = (PackMetadataSection)this.source.getResource(this.owner.metadataSerializer, "pack");

      // An IOException here is swallowed, which leaves icon null so the default icon below is
      // used.
      try {
         this.icon = this.source.getImage();
      } catch (IOException e) {
      }

      if(this.icon == null) {
         this.icon = this.owner.owner.getDefaultIcon();
      }

      // The source is closed quietly once metadata and icon are read, and getSource still returns
      // that closed object.
      this.close();
   }

   public void registerIcon(TextureManager textureManager) {
      if(this.iconResource == null) {
         this.iconResource = textureManager.registerResource("texturepackicon", new PackIconSupplier(this.icon));
      }

      textureManager.bindTexture(this.iconResource);
   }

   public void close() {
      if(this.source instanceof Closeable) {
         IOUtils.closeQuietly((Closeable)this.source);
      }

   }

   public ResourcePack getSource() {
      return this.source;
   }

   public String getSourceName() {
      return this.source.getName();
   }

   /**
    * A null packMeta means the 'pack' section could not be read, and this message is prefixed with
    * RED instead.
    */
   public String describe() {
      return this.packMeta == null?UuidHelper.RED + "Invalid pack.mcmeta (or missing \'pack\' section)":this.packMeta.getDescription();
   }

   @Override
   public boolean equals(Object o) {
      return this == o?true:(o instanceof ResourcePackFile?this.toString().equals(o.toString()):false);
   }

   @Override
   public int hashCode() {
      return this.toString().hashCode();
   }

   @Override
   public String toString() {
      return String.format("%s:%s:%d", new Object[]{this.file.getName(), this.file.isDirectory()?"folder":"zip", Long.valueOf(this.file.lastModified())});
   }

   ResourcePackFile(ResourcePackManager manager, File file, Object o) {
      this(manager, file);
   }
}
