/*
 * Owns the server's listening endpoints and its list of live connections. bindTcp and bindLocal
 * start Netty server channels on one shared event-loop group, handing this manager to their child
 * initializers, and record each bind future in endpoints; connections is filled elsewhere in the
 * package. tick, called repeatedly, drops closed connections after notifying their handlers, ticks
 * open ones, and turns a failure into a crash report on local channels or a disconnect on remote
 * ones. shutdown clears running and closes every endpoint.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.local.LocalAddress;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NetworkManager {

	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Zero threads lets Netty choose its default count; daemon threads do not keep the JVM alive.
	 */
	private static final NioEventLoopGroup EVENT_LOOP_GROUP = new NioEventLoopGroup( 0,
			new ThreadFactoryBuilder().setNameFormat( "Netty IO #%d" ).setDaemon( true ).build() );
	final MinecraftServer handler;
	public volatile boolean running;
	private final List endpoints = Collections.synchronizedList( new ArrayList() );
	final List connections = Collections.synchronizedList( new ArrayList() );

	public NetworkManager( MinecraftServer handler ) {
		this.handler = handler;
		this.running = true;
	}

	public void bindTcp( InetAddress host, int port ) {
		synchronized( this.endpoints ) {
			// syncUninterruptibly blocks until the bind completes and rethrows a failure, so a
			// failed bind is never added.
			this.endpoints.add( new ServerBootstrap().channel( NioServerSocketChannel.class )
					.childHandler( new ServerChannelInitializer( this ) )
							.group( EVENT_LOOP_GROUP )
									.localAddress( host, port )
					.bind().syncUninterruptibly() );
		}
	}

	public SocketAddress bindLocal() {
		ChannelFuture future;
		synchronized( this.endpoints ) {
			future = new ServerBootstrap().channel( LocalServerChannel.class ).childHandler( new ConnectionInitializer( this ) ).group( EVENT_LOOP_GROUP )
					.localAddress( LocalAddress.ANY ).bind().syncUninterruptibly();
			this.endpoints.add( future );
		}
		// LocalAddress.ANY lets Netty assign an address; the one actually bound is returned for
		// callers to connect to.
		return future.channel().localAddress();
	}

	public void shutdown() {
		this.running = false;
		Iterator iterator = this.endpoints.iterator();
		while (iterator.hasNext()) {
			ChannelFuture future = (ChannelFuture) iterator.next();
			future.channel().close().syncUninterruptibly();
		}
	}

	public void tick() {
		// Iterating a synchronized list needs its lock held; this also blocks adds from other
		// threads during the tick.
		synchronized( this.connections ) {
			Iterator iterator = this.connections.iterator();
			while (iterator.hasNext()) {
				final PacketHandler2 connection = (PacketHandler2) iterator.next();
				// Accepted but not yet active: not closed, so kept and left for a later tick.
				if (connection.hasNoChannel()) continue;
				if (!connection.isChannelOpen()) {
					iterator.remove();
					if (connection.getDisconnectReason() != null) {
						connection.getNetHandler().onDisconnect( connection.getDisconnectReason() );
						continue;
					}

					if (connection.getNetHandler() != null) {
						connection.getNetHandler().onDisconnect( new TextComponent( "Disconnected" ) );
						continue;
					}
				} else {
					try {
						connection.tick();
					} catch (final Exception exception) {
						// A failure on a local channel aborts with a crash report instead of
						// dropping the connection.
						if (connection.isLocalChannel()) {
							final CrashReport report = CrashReport.makeCrashReport( exception, "Ticking memory connection" );
							final CrashReportCategory category = report.makeCategory( "Ticking connection" );
							category.addCrashSection( "Connection", new ConnectionCrashDetail( this, connection ) );
							throw new ReportedException( report );
						}

						LOGGER.warn( "Failed to handle packet for " + connection.getRemoteAddress(), exception );
						final TextComponent message = new TextComponent( "Internal server error" );
						connection.sendPacket( new DisconnectPacket( message ), new InternalErrorListener( this, connection, message ) );
						// Stops reading further packets while the disconnect packet is sent.
						connection.disableAutoRead();
					}
				}
			}

		}
	}

	public MinecraftServer getHandler() {
		return this.handler;
	}

}
